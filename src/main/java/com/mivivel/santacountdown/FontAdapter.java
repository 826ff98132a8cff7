/*
 * Adapts two parallel arrays to a list: getCount follows the display names, and getView inflates a
 * new row for each position, sets the name as text and draws it in the typeface loaded from the
 * asset path at the same index.
 */
package com.mivivel.santacountdown;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter{
    private Context context;
    private String[] arrayFonts;
	private String[] arrayTypeFace;
    public Typeface tf;
    private LayoutInflater mInflater;
	
	FontAdapter (Context activity, String[] arrayFonts,String arrayTypeFace[])
	{
        this.context =activity;
        this.arrayFonts = arrayFonts;
		this.arrayTypeFace=arrayTypeFace;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	@Override
	public int getCount()
	{
        return arrayFonts.length;
	}
	
	@Override
	public Object getItem(int position) 
	{
        // Returns the boxed position itself, not the font name.
        return position;
	}
	
	@Override
	public long getItemId(int position) 
	{
        return 0;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
        View view = mInflater.inflate(R.layout.font_screen, null);
		TextView fonttext=view.findViewById(R.id.font_id);

		fonttext.setText(arrayFonts[position]);
        // The typeface is loaded from assets on every row bind; tf only keeps the last one loaded.
        tf = Typeface.createFromAsset(context.getAssets(), arrayTypeFace[position]);
 
		fonttext.setTypeface(tf);

        return view;
	}
}
