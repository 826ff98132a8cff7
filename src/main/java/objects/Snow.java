/*
 * One falling snowflake bitmap. The caller calls animate to move it, doDraw to paint it at its
 * current position, and isOutOfScreen to learn when it has left the screen.
 */
package objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.mivivel.santacountdown.Preferences;
import com.mivivel.santacountdown.ValentineWallpaper;

public class Snow {

    Bitmap flake_bitmap;
    private float flakeX, flakeY;
    Resources res;
    private float speedX, speedY;
    private float _direction;
     public ValentineWallpaper.ValentineEngine engine;
     public Preferences pre;
     
    private float speed;
    boolean checkBorder;
    public Snow(Bitmap flake_bitmap, ValentineWallpaper.ValentineEngine engine,
    		float flakeX, float flakeY, float speedX, float speedY, float _direction,Context con) {
    	 this.flake_bitmap = flake_bitmap;
         this.engine = engine;
         this.flakeX = flakeX;
         this.speedX = speedX;
         this.speedY = speedY;
         this.flakeY = flakeY;
       this._direction = _direction;
         // Each flake keeps its own Preferences. animate reads the speed again on every call, so a
         // changed setting also moves flakes already falling.
         pre=new Preferences(con);
        
    }

    public void doDraw(Canvas canvas) {
            canvas.drawBitmap(flake_bitmap, flakeX, flakeY, null);
    }

    public void animate(long elapsedTime) {
    	// The vertical step is speedY plus the preference speed plus a width bonus: 0 below 320,
    	// 1.2 from 320 to 799 and 2 from 800. Width 480, speedY 2 and speed 3 give 6.2 per call.
    	speed = pre.getSpeed_controler();
        if (_direction == 0f) {
            _direction = -1;
        }

        // new location based on speed and screen width
        if(engine._screenWidth<320)
        	flakeY += ((speedY)+(speed));
        
        else if(engine._screenWidth>=320&&engine._screenWidth<800)
        	flakeY += ((speedY)+(speed)+1.2);
        
     else if(engine._screenWidth>=800)
    	    flakeY += ((speedY)+(speed)+2);

    	flakeX += speedX;
        // check for out of screen
        checkBorder();

    }
    void checkBorder() {
        // The flag only ever becomes true here, as nothing resets it. It is set once y passes the
        // screen height, x passes the width, or y goes above 0.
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
}
