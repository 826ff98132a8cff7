/*
 * Shows a list of fonts through FontAdapter, with each row drawn in its own typeface. A tap loads
 * the matching asset into the static clr_font, where other classes can read it. The header text
 * gets one fixed font, loaded again on every onCreate.
 */
package com.mivivel.santacountdown;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class FontActivity extends Activity
{

	public TextView textView;
	/**
	 * Asset paths indexed by list position. The adapter and the click handler both index this
	 * array by row position, and the row count comes from the font_name resource array, so this
	 * array needs at least that many entries.
	 */
	public String typeFaces[]=new String[]{
			"fonts/copperplate_gothic_light.ttf",
			"fonts/JungleFeverNF.ttf",
			"fonts/LESSERCO.ttf",
			"fonts/mailrays.ttf",
			"fonts/NeverSayDie.ttf",
			"fonts/PanAmText.ttf",
			"fonts/pirulen.ttf",
			"fonts/SFCartoonistHand-Bold.ttf",
			"fonts/SFCartoonistHand-Bold.ttf",
	};

	public static Typeface tf;
	public static Typeface clr_font;
	  public void onCreate(Bundle savedInstanceState) 
	  {
		  	 super.onCreate(savedInstanceState);
		  	 setContentView(R.layout.lay_list);

		  	 String fontname[]=this.getResources().getStringArray(R.array.font_name);
			  textView = findViewById(R.id.font11);
		  	 ListView listView = findViewById(R.id.myfont);
			  listView.setAdapter(new FontAdapter(this,fontname,typeFaces));
		  	 listView.setDividerHeight(20);

			  tf = Typeface.createFromAsset(getAssets(), "fonts/copperplate_gothic_light.ttf");
			  textView.setTypeface(tf);

		  	 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		  	 {
		  		 public void onItemClick(AdapterView<?> parent, View view,int position, long id)
		  		 {				  
                    Toast.makeText(FontActivity.this, "Thanks,Text Style has been Changed,Keep Enjoying This Christmas !!", Toast.LENGTH_SHORT).show();
					  clr_font = Typeface.createFromAsset(getAssets(),
							  typeFaces[position]);
				  }				
			});	
	  }


}
