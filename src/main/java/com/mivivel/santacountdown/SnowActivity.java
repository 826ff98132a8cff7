/*
 * Lists the snow flake images with a name and caption per row through a SimpleAdapter. A tap
 * stores the row position in Preferences as the snow type and raises the static _check flag. The
 * stored value is an index whose meaning depends on the order of snowImages.
 */
package com.mivivel.santacountdown;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnowActivity extends Activity 
{
	public Preferences preferences;
	public static int snowImage;
    public static boolean _check;
	Context cont=this;
	ValentineWallpaper.ValentineEngine engine;

	/**
	 * Ten drawable ids in display order. A row's position is also the value saved, so position 3
	 * stores 3, which refers to flake_four here.
	 */
	public static int snowImages[] = new int[] { R.drawable.flake_one,
			R.drawable.flake_two, R.drawable.flake_three,
			R.drawable.flake_four, R.drawable.flake_five,
			R.drawable.snow, R.drawable.flake_seven,
			R.drawable.flake01,
			R.drawable.flake02,
			R.drawable.snow1,};


    public void onCreate(Bundle savedInstanceState)
    {
    	 super.onCreate(savedInstanceState);
    	 setContentView(R.layout.lay_snow);
    	 preferences=new Preferences(cont);
    	 
    	 String snowNames[]=this.getResources().getStringArray(R.array.snow_name);
    	 String captions[]={"Snow For Christmas Evening !!","Snow For Christmas Evening !!","Snow For Christmas Evening !!",
				"Snow For Christmas Evening !!","Snow For Christmas Evening !!",
    			"Snow For Christmas Evening !!","Snow For Christmas Evening !!","Snow For Christmas Evening !!",
				"Snow For Christmas Evening !!","Snow For Christmas Evening !!"};

    	 List<HashMap< String,String >> aList = new ArrayList<HashMap<String,String>>();

    	 // One row per snowImages entry. snow_name and captions each need at least as many
    	 // entries, or an ArrayIndexOutOfBoundsException is thrown.
    	 for(int i=0;i<snowImages.length;i++)
    	 {
		    HashMap<String, String> hm = new HashMap<String,String>();			    	
		    hm.put("txt","Flake : " + snowNames[i]);
		    hm.put("cur", captions[i]);
		    // The drawable id goes in as a string; when the bound view is an ImageView,
		    // SimpleAdapter parses it back to an int and sets it as the image resource.
		    hm.put("flag", Integer.toString(snowImages[i]) );
		    aList.add(hm);
         }
    	 
    	 // from and to pair up by position: flag, txt and cur fill the row views listed in the
    	 // same order in listview_layout.
    	 String[] from = { "flag","txt","cur" };
    	 int[] to = { R.id.flag, R.id.txt,R.id.cur};
    	 SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList,R.layout.listview_layout , from, to);
    	 // Get ListView object from xml
    	 ListView listView = findViewById(R.id.mysnow);
    	
    	 // Assign adapter to ListView
    	 listView.setAdapter(adapter);    	

    	 // When item taps, this event will be performed
       	 listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    	 {    	  	     
    		public void onItemClick(AdapterView<?> parent,  View view, int position, long id) 
			{
	    			 preferences.setTypeofsnowmethod(position);
				     // _check is static and is only ever set to true here.
				     _check = true;
       		         Toast.makeText(SnowActivity.this, "Congrts,Snow Has been changed in  your theme,Enjoy This Christams", Toast.LENGTH_SHORT).show();

			}
			});


    }

}
