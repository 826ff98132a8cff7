/*
 * Draws a Christmas countdown as text on the wallpaper canvas and recomputes the time left on
 * every frame. Each doDraw call first sizes and places the text through forSetSpacing, then works
 * out days, hours, minutes and seconds from the clock. A frame counter rotates the output through
 * four views, and on Christmas day a greeting replaces them. Colour and typeface come from static
 * fields of other activities, so changes there show on the next frame.
 */
package objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.mivivel.santacountdown.FontActivity;
import com.mivivel.santacountdown.SettingActivity;
import com.mivivel.santacountdown.ValentineWallpaper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PaintTime 
{
	public Paint paint;
	ValentineWallpaper.ValentineEngine valentineEngine;
	Context con;
	Resources res;
	SimpleDateFormat formatter;
	Calendar currentDate;
	public int current_date,current_month,current_year,remaining_year,remaining_christmas,new_year,min_count,christmas_year;
	public int nCount=0;
	public int minute_thread=0;
	boolean forChrsitmas=false;
	long militime=0;
	 Canvas canvas;
	int padding; 			
	int lineSpacing;			
	int textsize;	
	int width_text,height_text;
	String setTimeData;
	private long mElapsed2;
	long tickCount=0;
	private long mStartTime2 = System.currentTimeMillis();
	Calendar calendar1 = Calendar.getInstance();
	  Calendar calendar2 = Calendar.getInstance();
	public PaintTime(Resources res,ValentineWallpaper.ValentineEngine valentineEngine,Context con,SurfaceHolder _holder) 
	{
		 this.valentineEngine=valentineEngine;
		 this.res=res;
			paint = new Paint();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);	
	}
	
	public void doDraw(Canvas canvas) 
	{
		paint.setColor(SettingActivity.color);
		
		mElapsed2 = System.currentTimeMillis() - mStartTime2;		
		 if (mElapsed2<0){
			 mStartTime2=System.currentTimeMillis();
			 mElapsed2 = System.currentTimeMillis() - mStartTime2;
       }
		// This must run before any drawText, because it sets the text size, the line spacing and
		// the anchor point used below.
		forSetSpacing();
		currentDate	= Calendar.getInstance();	
	    formatter = new SimpleDateFormat("ddMMyyyy");	 
	    String dateNow = formatter.format(currentDate.getTime());
	    // The formatter always yields eight digits: day in characters 0-1, month in 2-3 and year
	    // in 4-7. Fixed substrings can therefore be parsed.
	    current_date= Integer.parseInt(dateNow.substring(0, 2));	    
        current_month= Integer.parseInt(dateNow.substring(2, 4));
        current_year= Integer.parseInt(dateNow.substring(4, 8));

        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
	    // after Christmas day the countdown targets next year's Christmas
	    if(current_month==12&&current_date>25){christmas_year=current_year+1;}
	    else{christmas_year=current_year;}
  
    // Only date fields are set, so endTime keeps the current time of day.
    endTime.set(Calendar.DATE, 25);
    // Calendar.MONTH is zero-based, so the DECEMBER constant is used here, while current_month
    // from the formatted string is one-based.
    endTime.set(Calendar.MONTH, Calendar.DECEMBER);
    endTime.set(Calendar.YEAR, christmas_year);
    
    // get the time in milliseconds and subtract
    long difference = endTime.getTimeInMillis() - startTime.getTimeInMillis();
    // get the number of days between the two dates    
    long daysBetween =  ((difference / (1000*60*60*24))-1);
    
    int ampm=startTime.get(Calendar.AM_PM); 
    String md= ampm==Calendar.AM ? "AM" : "PM";
   
    // HOUR is the 12-hour field, so the PM branch also subtracts 12. For example, 9 days from the
    // line above at 9 AM gives 24+216-9-1 = 230 total hours.
    long hoursBetween = md.equals("AM")?((24+(24*daysBetween))-(startTime.get(Calendar.HOUR)))-1:(((24+(24*daysBetween))-12)-(startTime.get(Calendar.HOUR)))-1;

    // The same chain continues here: 230 hours at minute 30 give 13800+60-30-1 = 13829 total
    // minutes. Seconds follow the same pattern from minutes.
    long minutesBetween = ((60*hoursBetween+60)-startTime.get(Calendar.MINUTE))-1;//minutes
    long secondsBetween = ((60*minutesBetween+60)-startTime.get(Calendar.SECOND))-1;
   
    // Only the remainders are shown: hours minus whole days, and minutes minus those days and
    // hours. With the numbers above, 230-216 = 14 and 13829-13800 = 29, so the line reads 9 : 14 :
    // 29.
    String set_value=(Integer.toString((int) daysBetween)+" : "+Integer.toString((int)(hoursBetween-(daysBetween*24)))+" : "+Integer.toString((int)(minutesBetween-(daysBetween*24*60+(hoursBetween-(daysBetween*24))*60))));
    	 
 
    
    
    tickCount++;
    // The count advances once per doDraw call, so each view lasts 400 frames: counts 0-399 show
    // the d : h : m line, 400-799 total hours, 800-1199 total minutes and 1200-1599 total seconds.
    minute_thread=(int)(tickCount/400);
   
    if(current_date==25&&current_month==12)
    {
    	if(valentineEngine._screenHeight<=320)
		{
    		canvas.drawText("Merry Christmas", width_text-3,height_text+2, paint);
		}
        else if(valentineEngine._screenHeight>320&&valentineEngine._screenHeight<=480)
        {
        	canvas.drawText(" Merry Christmas",width_text-3,height_text+2, paint);
        }
        else if(valentineEngine._screenHeight>480)
        {
        	canvas.drawText(" Merry Christmas",width_text-10,height_text+4, paint);
        }
    }
else
{
		   if(minute_thread<1)
		   { 
		        canvas.drawText(set_value,width_text,height_text,paint);
		   }
		   else if(minute_thread<2&&minute_thread>=1)
		   { 
			   String getText=(String.valueOf(hoursBetween)+" hours");
			   canvas.drawText(getText,width_text,height_text,paint);
			   canvas.drawText("remaining",width_text+20,height_text+lineSpacing,paint);
		   }
		   else if(minute_thread>=2&&minute_thread<3)
		   { 
			   String getText=(String.valueOf(minutesBetween)+" mins");
			   canvas.drawText(getText,width_text,height_text,paint);
			   canvas.drawText("remaining",width_text+20,height_text+lineSpacing,paint);
		   }
		   else if(minute_thread>=3&&minute_thread<4)
		   {
			   String getText=(String.valueOf(secondsBetween)+" secs");
			   canvas.drawText(getText,width_text,height_text,paint);
			   canvas.drawText("remaining",width_text+20,height_text+lineSpacing,paint);
		   }
		   else if(minute_thread>=4)
		   {	  tickCount=0;
		          minute_thread=0;
		   }
}
}
/**
 * Sets the text size, the line spacing and the text position (width_text as x, height_text as y)
 * from orientation and screen height. Orientation values other than 0 and 1 keep the previous
 * settings.
 */
void forSetSpacing()
{
	if(valentineEngine._orient==0)
	{
	// The portrait tiers overlap, so the first match wins. The 481-854 tier only catches 801-854,
	// and a height of 900 reaches the 801-1024 tier with size 40 and spacing 30.
	if(valentineEngine._screenHeight<=320)
		{ 
		lineSpacing=10;
		paint.setTextSize(12);
		height_text=140;
		width_text=20;
		}
         else if(valentineEngine._screenHeight>320&&valentineEngine._screenHeight<=480)
         {
         lineSpacing=15;	
         paint.setTextSize(18);
		 height_text=210;
		 width_text=28;
        }
         else if(valentineEngine._screenHeight>480&&valentineEngine._screenHeight<=800)
         {
         lineSpacing=20;	
         paint.setTextSize(30);
		 height_text=375;
		 width_text=27;
         }
         else if(valentineEngine._screenHeight>480&&valentineEngine._screenHeight<=854)
         {
         lineSpacing=20;	
         paint.setTextSize(30);
		 height_text=375;
		 width_text=27;
         }
         else if(valentineEngine._screenHeight>800&&valentineEngine._screenHeight<=1024)
         {
         lineSpacing=30;	
         paint.setTextSize(40);
		 height_text=430;
		 width_text=50;
         }
         else if(valentineEngine._screenHeight>1024)
         {
         lineSpacing=30;	
         paint.setTextSize(40);
		 height_text=530;
		 width_text=75;
         }
	}
	// Landscape uses its own height tiers, starting at 240, and places the text further right,
	// with x rising from 144 to 550.
	if(valentineEngine._orient==1)
	{
		// landscape
		if(valentineEngine._screenHeight<=240)
		{ 
		lineSpacing=9;
		paint.setTextSize(12);
		height_text=72;
		width_text=144;
		}
         else if(valentineEngine._screenHeight>240&&valentineEngine._screenHeight<=320)
         {
         lineSpacing=12;	
         paint.setTextSize(13);
		 height_text=95;
		 width_text=240;
        }
         else if(valentineEngine._screenHeight>320&&valentineEngine._screenHeight<=480)
         {
         lineSpacing=15;	
         paint.setTextSize(20);
		 height_text=150;
		 width_text=349;
         }
         else if(valentineEngine._screenHeight>480&&valentineEngine._screenHeight<=600)
         {
         lineSpacing=15;	
         paint.setTextSize(25);
		 height_text=180;
		 width_text=450;
         }
         else if(valentineEngine._screenHeight>600)
         {
         lineSpacing=30;	
         paint.setTextSize(50);
		 height_text=237;
		 width_text=550;
         }
	 }
	paint.setTypeface(FontActivity.clr_font);
}
}
