/*
 * Builds the settings screen: it starts an interstitial ad and a bottom banner, styles the labels
 * with one asset font, raises the stored open count, and wires each row to an action. The speed,
 * touch-action and density rows open single-choice dialogs that write the chosen index both to a
 * static field and to Preferences. The font and snow rows open FontActivity and SnowActivity, and
 * the color row stores the picked color in the static color field. The share and more-apps buttons
 * fire implicit intents.
 */
package com.mivivel.santacountdown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class SettingActivity extends Activity 
{
	 String TAG="chartboost";
	 /**
	  * Set during field initialization, so it holds the activity itself; the listeners use it
	  * wherever a Context is needed.
	  */
	 Context cont=this;	 
	 public RelativeLayout speed_Seekbar_layout,choose_font,choose_color,choose_typesnow,activity_snow,_densitysnow,chose_background,apploveinad;
	 public TextView SettingTextObj,activity_snowText,_densitysnowText,SettingTextcolor,SettingTextfont,Settingsnow,BackgroundTextObj;
	 /**
	  * These static selection fields belong to the class, not the instance, so their values
	  * outlive this activity being finished and recreated in the same process, and any class in
	  * the package can read them.
	  */
	 public static int _activity,Seekbar_valueInt;
	 /**
	  * Stays blue until a color is confirmed with the picker's Ok button.
	  */
	 public static int color=Color.BLUE;
	 public Typeface tf;
	 public static Typeface tf1;
	public static int _speed,_density;
	public Preferences preferences;
	static String clr_name;
	static boolean check=true;
	/**
	 * Kept as a field so the load listener can call showAd on the same instance that loaded the
	 * ad.
	 */
	StartAppAd startAppAd;
	ImageButton moreapp,share;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_screen);



		// Initializes the ad library with its identifiers, then creates and loads an interstitial;
		// the listener decides whether to show it once it arrives.
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		startAppAd = new StartAppAd(this);
		startAppAd.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad arg0) {
				// Only show the interstitial while the app is visible
				if (AppRunningBoolean.isAppOnForeground(SettingActivity.this))
				{
					startAppAd.showAd();
				}

			}

			@Override
			public void onFailedToReceiveAd(Ad arg0) {

			}
		});

		Window window = getWindow();
		// The banner gets its own layout, added over the content view with bottom gravity and
		// full-height params, so it sits at the bottom of the screen without being part of
		// setting_screen.
		RelativeLayout adsLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp2 =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
		adsLayout.setGravity(Gravity.BOTTOM);
// Banner Ad
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
// Request Ad to appear
		AdRequest adRequest2 = new AdRequest.Builder().build();
		adView.loadAd(adRequest2);
// Add Ad to Layout and add layout to screen
		adsLayout.addView(adView);
		window.addContentView(adsLayout, lp2);



		speed_Seekbar_layout=findViewById(R.id.SpeedSeekbarId);
		choose_font=findViewById(R.id.fontid);
		choose_color=findViewById(R.id.colorid);
		choose_typesnow=findViewById(R.id.snowid);
		activity_snow=findViewById(R.id.snowTest);
		_densitysnow=findViewById(R.id.densitysnow);
		moreapp = findViewById(R.id.btn_more_app);
		share = findViewById(R.id.share);
	    SettingTextObj = findViewById(R.id.settingspeedTxtViewId);
		SettingTextfont=findViewById(R.id.font);
		SettingTextcolor=findViewById(R.id.color);
		Settingsnow=findViewById(R.id.snowtype);
		activity_snowText=findViewById(R.id.snowText);
		_densitysnowText=findViewById(R.id.densitysnowText);

		 // One typeface instance is loaded and shared by all six labels.
		 tf = Typeface.createFromAsset(getAssets(), "fonts/copperplate_gothic_light.ttf");
		 SettingTextObj.setTypeface(tf);
		 SettingTextfont.setTypeface(tf);
		 SettingTextcolor.setTypeface(tf);
		 Settingsnow.setTypeface(tf);
		 activity_snowText.setTypeface(tf);
		_densitysnowText.setTypeface(tf);

		preferences=new Preferences(cont);
		// Raises the stored count each time the screen is created; on the first open it reads 0
		// and writes 1.
		preferences.setRateAppCount(preferences.getRateThisAppCount()+1);



		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// ACTION_SEND with text/plain, wrapped in a chooser, so the user picks the target
				// app each time rather than a default.
				Intent i=new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT,"Awesome Live Wallpaper just to say MERRY CHRISTMAS :)");
				i.putExtra(Intent.EXTRA_TEXT,"Celebrate this christmas with the following link : http://www.amazon.com/gp/mas/dl/android?p=com.mivivel.santacountdown");
				startActivity(Intent.createChooser(i,"Share Via"));


			}
		});
		moreapp.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the more-apps page with ACTION_VIEW and lets the system pick an app to
				// handle the URI.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://moreapps.example/webmoreapp/wallpaper/latestWallpapers.php?packagename=com.common.livewallpaper"));
				startActivity(i);
			}
		});
			
		speed_Seekbar_layout.setOnClickListener(new OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
		        final String items[] = { "Low","Medium","High"};
		        
		        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
				builder.setTitle("Customize Speed of Snow");
		        // The stored speed index preselects the radio item; on a fresh store it is 0, so
		        // Low is checked.
		        builder.setSingleChoiceItems(items, preferences.getSpeed_controler(),new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int item) 
		            {
		                _speed=item;
		                // Each branch stores the index it matched, so the saved value equals item:
		                // picking Medium stores 1. Any tap dismisses the dialog at once.
		                if(items[item].equals(items[0]))
		                {
		                    preferences.setSpeed_controler(0);
		                }
		                else if(items[item].equals(items[1]))
		                {
		                    preferences.setSpeed_controler(1);
		                }
		                else if(items[item].equals(items[2]))
		                {
		                    preferences.setSpeed_controler(2);
		                }
		                dialog.dismiss();
		            }
		        });

		        AlertDialog alert = builder.create();
		        alert.show();
		    }
		});
		
		choose_font.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
			       // FontActivity writes its selection to its own static field; nothing in this
			       // class reads it back.
			       startActivity(new Intent(SettingActivity.this,FontActivity.class));
			}
		});
		
		choose_color.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The dialog starts at red. The result is read from d only when Ok is pressed;
				// Cancel leaves color unchanged.
				final ColorPickerDialog d=new ColorPickerDialog(cont, Color.RED);
       	        d.setAlphaSliderVisible(true);
       	        d.setButton("Ok", new DialogInterface.OnClickListener() 
       	        {

    	            @Override
    	            public void onClick(DialogInterface dialog, int which) 
    	            {
    	            	color=d.getColor();		
    	                
    	            }
          });
       	        d.setButton2("Cancel", new DialogInterface.OnClickListener() 
    	        {
    	        	
    	            @Override
    	            public void onClick(DialogInterface dialog, int which) 
    	            {

    	            }
    	        });

    	        d.show();				 
			}
		});

		choose_typesnow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// SnowActivity saves the chosen flake's row index to Preferences under the snow
				// type key.
				startActivity(new Intent(SettingActivity.this,SnowActivity.class));

			}


		});
		
		activity_snow.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
		        // The two themes map to indices 0 and 1.
		        final String items[] = { "Accumulate Theme","Disperse Theme"};
		                 
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
				builder.setTitle("Customize Touch Action Of Snow");
		        builder.setSingleChoiceItems(items, preferences.getActivity_controler(),new DialogInterface.OnClickListener()
		        {
		            public void onClick(DialogInterface dialog, int item)
		            {
		                // The selection is also copied to the static _activity before the stored
		                // value is written.
		                _activity=item;
		                if(items[item].equals(items[0]))
		                {
		                    preferences.setActivity_controler(0);
		                }
		                else if(items[item].equals(items[1]))
		                {
		                    preferences.setActivity_controler(1);
		                }


		                dialog.dismiss();
		            }
		        });
		        AlertDialog alert = builder.create();
		        alert.show();			
		    }
		});


		_densitysnow.setOnClickListener(new OnClickListener()
		{
		    @Override
		    public void onClick(View v)
		    {
		        // Same index scheme as speed: Low, Medium and high map to 0, 1 and 2.
		        final String items[] = { "Low","Medium","high"};
		                 
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
		        builder.setTitle("Customize Density of Snow");
		        builder.setSingleChoiceItems(items, preferences.getDensity_controler(),new DialogInterface.OnClickListener() 
		        {
		            public void onClick(DialogInterface dialog, int item) 
		            {
		                // The chosen row index goes to the static _density and is stored.
		                _density=item;
		                if(items[item].equals(items[0]))
		                {
		                    preferences.setDensity_controler(0);
		                }
		                else if(items[item].equals(items[1]))
		                {
		                    preferences.setDensity_controler(1);
		                }
		                else if(items[item].equals(items[2]))
		                {
		                    preferences.setDensity_controler(2);
		                }
		                dialog.dismiss();
		            }
		        });	        
		        AlertDialog alert = builder.create();
		        alert.show();			
		    }
		});						
		 
	}



	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	   // Back finishes the activity explicitly, and the event still goes on to the default
    	   // handler.
    	   if ( keyCode == KeyEvent.KEYCODE_BACK ) 
    	   {
    		   finish();

    	    }
		return super.onKeyDown(keyCode, event);
    }  
	
}
