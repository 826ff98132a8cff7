/*
 * Loads a full-screen background bitmap once, when constructed, and paints it on each draw call.
 * The engine's orientation picks the image, and its screen size sets the scale.
 */
package objects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.mivivel.santacountdown.R;
import com.mivivel.santacountdown.ValentineWallpaper;

public class Background {
	ValentineWallpaper.ValentineEngine engine;
    Resources res;
    private Bitmap bgBitmap;
    private static int _image;

    public Background(Resources res,ValentineWallpaper.ValentineEngine engine, SurfaceHolder _holder) {
        this.engine=engine;
        this.res=res;
        
			if(engine._orient==0)
			{
			_image=R.drawable.back_ground;
			}
			else {
		        _image=R.drawable.land_back;
			}
        // The image is scaled here once to the engine's screen width and height, with filtering
        // off, so drawing needs no per-frame scaling. A new size needs a new Background.
        bgBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, _image), engine._screenWidth, engine._screenHeight, false);
    }

    public void doDraw(Canvas canvas,SurfaceHolder _holder) {
    	
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        
    }
  
}
