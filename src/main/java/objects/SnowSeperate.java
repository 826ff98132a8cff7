/*
 * A snowflake that falls by its own speed plus the preference speed until touched. While it stays
 * within a radius of the touch point, it is then pushed away from that point. The caller sets the
 * flag with setTouch and calls animate each frame, and the touch point comes from the engine's
 * eventX and eventY. Once the flake is outside the radius, animate clears the flag and falling
 * resumes on the next call.
 */
package objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.mivivel.santacountdown.Preferences;
import com.mivivel.santacountdown.ValentineWallpaper;

public class SnowSeperate {

    Bitmap flake_bitmap;
    private float flakeX, flakeY;
    Resources res;
    private float speedX, speedY;
    private float _direction;
     public ValentineWallpaper.ValentineEngine engine;
     public Preferences pre;
     
    private float speed;
    private float degree;
    private float radius;
    boolean checkBorder;
    boolean touchOcure;
    public SnowSeperate(Bitmap flake_bitmap, ValentineWallpaper.ValentineEngine engine,
    		float flakeX, float flakeY, float speedX, float speedY, float _direction,Context con) {
    	 this.flake_bitmap = flake_bitmap;
         this.engine = engine;
         this.flakeX = flakeX;
         this.speedX = speedX;
         this.speedY = speedY;
         this.flakeY = flakeY;
         // The touch radius is fixed at construction from engine.scaleX(50).
         radius= engine.scaleX(50);
       this._direction = _direction;
        pre=new Preferences(con);
     
      
    }

    public void doDraw(Canvas canvas) {
    
            canvas.drawBitmap(flake_bitmap, flakeX, flakeY, null);
    }

    public void animate(long elapsedTime) { 
    	speed = pre.getSpeed_controler();
    	
    	if(!this.isTouchOcure())
    	{
    		
    		if (_direction == 0f) {
                _direction = -1;
            }
    		
        	// Unlike the other flake types, there is no screen-width bonus here: the step is just
        	// speedY plus the preference speed.
        	flakeY += ((speedY)+(speed));
        	
        	flakeX += speedX;
        	
        	if(degree > 360 ){degree = 0;}
    	}
    	 
    	
    	if(this.isTouchOcure())
    	{
    		float xdiff=(float)(engine.eventX-flakeX);
    		float ydiff=(float)(engine.eventY-flakeY);
    		
    		float xSqu= (float) Math.pow(xdiff, 2);
    		float ySqu= (float) Math.pow(ydiff, 2);
    		
    		// For example, a flake at (100,100) with a touch at (130,140) has dist =
    		// sqrt(900+1600) = 50. With a radius of 50 that is not below it, so the touch flag is
    		// cleared.
    		float dist= (float) Math.sqrt(xSqu+ySqu);
    		
    		// push flakes within the touch radius away from the touch point
    		 if((dist<radius))
    		    {
    				 // Each quadrant pushes the flake away from the touch point, with the step
    				 // grown by the preference speed. A flake exactly level with or in line with
    				 // the touch point matches no case and does not move this frame.
    				 if(flakeX<engine.eventX&&flakeY<engine.eventY)
    					{  					
    					flakeX+=(-(1.5+speed));
    					flakeY+=(-(0.5+speed));
    					}
    				 if(flakeX<engine.eventX&&flakeY>engine.eventY)
    					{  					
    					flakeX+=(-(1.5+speed));
    					flakeY+=((0.5));
    					}
    				 if(flakeX>engine.eventX&&flakeY<engine.eventY)
    					{  					
    					flakeX+=((1.5+speed));
    					flakeY+=(-(0.5+speed));
    					}
    				 if(flakeX>engine.eventX&&flakeY>engine.eventY)
    					{  					
    					flakeX+=((2.5+speed));
    					flakeY+=((1.5+speed));
    					}
    		    }
    		    else
    		    {
    		    	 this.setTouch(false);
    		    }	
    	}
    	
    	
			        // check for out of screen
			      checkBorder();

        
    }
    void checkBorder() {
        if (flakeY > engine._screenHeight) {
            checkBorder = true;
        }
        if(flakeX>engine._screenWidth)
        	checkBorder = true;
        if(flakeY<0)
        	checkBorder = true;
    }

    public boolean isOutOfScreen() {
        return checkBorder;
    }
    
    public boolean isTouchOcure(){
        return touchOcure;
    }
    
    public void setTouch(boolean touchOcure){
        this.touchOcure = touchOcure;
    }
}
