package objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.mivivel.santacountdown.Preferences;
import com.mivivel.santacountdown.ValentineWallpaper;

/**
 * A flake that falls without the width-based extra and can be pushed away from a touch point
 * inside a radius.
 */
public class SnowSeperate {

    Bitmap leaf_bitmap;
    private float leaveX, leaveY;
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
    public SnowSeperate(Bitmap leaf_bitmap, ValentineWallpaper.ValentineEngine engine,
    		float leaveX, float leaveY, float speedX, float speedY, float _direction,Context con) {
    	 this.leaf_bitmap = leaf_bitmap;
         this.engine = engine;
         this.leaveX = leaveX;
         this.speedX = speedX;
         this.speedY = speedY;
         this.leaveY = leaveY;
         // The touch radius is engine.scaleX applied to 50.
         radius= engine.scaleX(50);
       this._direction = _direction;
        pre=new Preferences(con);
     
      
    }

    public void doDraw(Canvas canvas) {
    
            canvas.drawBitmap(leaf_bitmap, leaveX, leaveY, null);
    }

    public void animate(long elapsedTime) { 
    	speed = pre.getSpeed_controler();
    	
    	// The flake falls only while no touch is active. During a touch it moves only by being
    	// pushed.
    	if(!this.isTouchOcure())
    	{
    		
    		if (_direction == 0f) {
                _direction = -1;
            }
    		
        	leaveY += ((speedY)+(speed));
        	
        	leaveX += speedX;
        	
        	if(degree > 360 ){degree = 0;}
    	}
    	 
    	
    	if(this.isTouchOcure())
    	{
    		// Straight-line distance from the flake's top-left corner to engine.eventX and eventY.
    		float xdiff=(float)(engine.eventX-leaveX);
    		float ydiff=(float)(engine.eventY-leaveY);
    		
    		float xSqu= (float) Math.pow(xdiff, 2);
    		float ySqu= (float) Math.pow(ydiff, 2);
    		
    		float dist= (float) Math.sqrt(xSqu+ySqu);
    		
    		// push flakes within the touch radius away from the touch point
    		 if((dist<radius))
    		    {
    				 // A flake exactly level with the touch on either axis matches no quadrant and
    				 // does not move that frame.
    				 if(leaveX<engine.eventX&&leaveY<engine.eventY)
    					{  					
    					leaveX+=(-(1.5+speed));
    					leaveY+=(-(0.5+speed));
    					}
    				 if(leaveX<engine.eventX&&leaveY>engine.eventY)
    					{  					
    					leaveX+=(-(1.5+speed));
    					leaveY+=((0.5));
    					}
    				 if(leaveX>engine.eventX&&leaveY<engine.eventY)
    					{  					
    					leaveX+=((1.5+speed));
    					leaveY+=(-(0.5+speed));
    					}
    				 if(leaveX>engine.eventX&&leaveY>engine.eventY)
    					{  					
    					// The lower-right push is larger than the other three.
    					leaveX+=((2.5+speed));
    					leaveY+=((1.5+speed));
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
        if (leaveY > engine._screenHeight) {
            checkBorder = true;
        }
        if(leaveX>engine._screenWidth)
        	checkBorder = true;
        if(leaveY<0)
        	checkBorder = true;
    }

    public boolean isLeavesOutOfScree() {
        return checkBorder;
    }
    
    public boolean isTouchOcure(){
        return touchOcure;
    }
    
    /**
     * Setting this to true makes the next animate call push the flake instead of letting it fall.
     */
    public void setTouch(boolean touchOcure){
        this.touchOcure = touchOcure;
    }
}
