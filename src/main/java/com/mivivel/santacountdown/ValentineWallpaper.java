/*
 * Runs an animated snow live wallpaper: the service hands the system a ValentineEngine, which owns
 * three lists of flake objects and drives them through a ViewThread. The engine sizes itself when
 * the surface is created or changed, starts the thread in onSurfaceCreated, pauses and resumes it
 * on visibility changes, and stops and joins it in onSurfaceDestroyed. Each thread pass calls
 * animate, which spawns, advances and discards flakes, and then doDraw, which paints the
 * background, the time and the flakes chosen by SettingActivity._activity. Touch events arrive on
 * a different thread from the drawing thread, so each list is locked while it is read or changed.
 */
package com.mivivel.santacountdown;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;

import objects.Background;
import objects.PaintTime;
import objects.Snow;
import objects.SnowAccumlate;
import objects.SnowSeperate;

public class ValentineWallpaper extends WallpaperService {
    /**
     * Flake target for the current frame, recomputed in every animate call. It is static, so it is
     * shared by all engines of the service.
     */
    public static int noofSnow;
    /**
     * Multiplier taken from SettingActivity._density: 1, 1.25 or 1.5. Any other density value
     * leaves the previous factor in place.
     */
    public static float _snowFactor=1;

    /************
     * Functions
     ************/

    @Override
    public Engine onCreateEngine() {
        return new ValentineEngine();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /****************
     * WallpaperEngine
     ****************/
    public  class ValentineEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        public int _screenHeight, _screenWidth;
        public double eventX, eventY;
        /**
         * 0 when the surface is taller than wide, 1 otherwise, so a square surface counts as 1.
         */
        public int _orient;
        /**
         * Rebuilt in each onSurfaceChanged; doDraw uses it without a null check, so drawing relies
         * on a surface change having come first.
         */
        public Background background = null;
        public Context cont;
        private long elaspedTime;
        public ViewThread viewThread;
        public int snowImage;
        private Bitmap snow1, snow2, snow3;

        /**
         * Plain ArrayLists read by the drawing thread and written by onTouchEvent; every access
         * below locks on the list itself.
         */
        private ArrayList<Snow> snow = new ArrayList<Snow>();
        private ArrayList<SnowAccumlate> snowAccumlate = new ArrayList<SnowAccumlate>();
        private ArrayList<SnowSeperate> snowSeperate = new ArrayList<SnowSeperate>();


        public PaintTime pTime;

        public float _xOffset;
        public Preferences preferences;
        private SharedPreferences mPrefs;

        public WindowManager mWinMg;
        /**
         * Runs before onCreate, so screen sizes and bitmaps are not yet set here; only preferences
         * are prepared.
         */
        public ValentineEngine() {
            super();
            // Get for Preferences
            mPrefs = ValentineWallpaper.this.getSharedPreferences("wallpapersettings", MODE_PRIVATE);

            // Register for Preferences Changes
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            preferences=new Preferences(getApplicationContext());

            // Runs the change handler once with a null key, the same path a later preference
            // change would take.
            onSharedPreferenceChanged(mPrefs, null);


        }

        /**
         * Fills the size from the default display; onSurfaceChanged later overwrites both values
         * with the real surface size.
         */
        public void init(){
            mWinMg = (WindowManager) getSystemService(WINDOW_SERVICE);
            _screenHeight = mWinMg.getDefaultDisplay().getHeight();
            _screenWidth = mWinMg.getDefaultDisplay().getWidth();
        }

        /**
         * Loads the flake image picked by the stored snow type and scales three square copies by
         * screen width. For example, width 1080 gives snow2 at 32 px and snow3 at 27 px, and width
         * 480 gives 19, 14 and 12 px.
         */
        public void snow(){

            int _type=preferences.getTypeofsnowmethod();
            snowImage = SnowActivity.snowImages[_type];

           // snow1 is only built on screens up to 480 px wide, and animate only uses it under the
           // same test.
           if (_screenWidth <= 480) {
                snow1 = BitmapFactory.decodeResource(getResources(),
                        snowImage);
               snow1 = Bitmap.createScaledBitmap(snow1,
                       (int) (_screenWidth * 0.04),
                       (int) (_screenWidth * 0.04), false);
           }
           snow2 = BitmapFactory.decodeResource(getResources(),
                   snowImage);
           snow2 = Bitmap.createScaledBitmap(snow2,
                   (int) (_screenWidth * 0.03),
                   (int) (_screenWidth * 0.03), false);

           snow3 = BitmapFactory.decodeResource(getResources(),
                   snowImage);
           snow3 = Bitmap.createScaledBitmap(snow3,
                   (int) (_screenWidth * 0.025),
                   (int) (_screenWidth * 0.025), false);


       }
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // Stored in a static field of FontActivity, so every engine shares the same loaded
            // font.
            FontActivity.clr_font=Typeface.createFromAsset(getAssets(), "fonts/SFCartoonistHand-Bold.ttf");

            super.onCreate(surfaceHolder);
            // Without this, onTouchEvent is not called for this engine.
            this.setTouchEventsEnabled(true);

            // init must run before snow, because the bitmap sizes are computed from _screenWidth.
            init();
            snow();

        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Clears the flag, so ViewThread.run leaves its loop after the current pass;
            // viewThread is only set once onSurfaceCreated has run.
            viewThread.setRunning(false);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // Bitmaps are reloaded on every show, so a snow type changed in the settings takes
                // effect the next time the wallpaper appears.
                snow();
                // resumeThread resets the thread's start time, so the first elapsed value after a
                // pause does not include the hidden time.
                viewThread.resumeThread();

            } else {
                // Only sets a flag; the thread blocks in wait() at the start of its next pass, so
                // one more frame may be drawn.
                viewThread.pauseThread();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Start the drawing thread

            viewThread = new ViewThread(this, holder);
            // The flag must be set before start, otherwise run() sees false and returns at once.
            viewThread.setRunning(true);
            viewThread.start();

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            // ******* SET PORTRAIT AND LANDSCAPE
            // MODE*******////

            if (width < height) {
                _orient = 0;
                _screenWidth = width;
                _screenHeight = height;

            } else {
                _orient = 1;
                _screenWidth = width;
                _screenHeight = height;
            }
            // The background is rebuilt at every size or orientation change, after the new width
            // and height are stored.
            background = new Background(getResources(), this, holder);
            super.onSurfaceChanged(holder, format, width, height);

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Stop the drawing thread and wait for it to end
            boolean retry = true;

            // stopThread clears both flags and calls notify, so a paused thread wakes up and
            // leaves its loop instead of staying blocked in wait().
            viewThread.stopThread();
            // join is retried after each interruption, so this method only returns once the thread
            // has ended and no longer touches the surface.
            while (retry) {
                try {
                    viewThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                    // we will try it again and again...
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {

        }


        /**
         * Called by ViewThread once per frame before doDraw, with the milliseconds since the
         * previous frame.
         */
        public void animate(long elapsedTime, SurfaceHolder _sur) {

            if(SettingActivity._density==0){
                _snowFactor=1;
            }else if(SettingActivity._density==1){
                _snowFactor= 1.25f;
            }else if(SettingActivity._density==2){
                _snowFactor= 1.5f;
            }
            // Example: height 1920 and density 1 give 1920 × 0.08 × 1.25 = 192 flakes for activity
            // 1, and 192 × 0.6 = 115 (cast down from 115.2) for activity 0. Any other activity
            // value keeps the previous count.
            if(SettingActivity._activity==0){
                noofSnow= (int) (_screenHeight * 0.08*_snowFactor*0.6);
            }else if(SettingActivity._activity==1)
            noofSnow= (int) (_screenHeight * 0.08*_snowFactor);

                synchronized (snow) {

                    // Each frame below the target adds two or three flakes, so the list can reach
                    // noofSnow + 3 before spawning stops.
                    if (snow.size() <=noofSnow ) {

                        // getRandom adds 1 to its range, so the x position falls in [0, width +
                        // 1). (int)getRandom(-1, 1) lies in [-1, 2) and truncates to 0 or 1,
                        // giving -1 only when Math.random returns exactly 0.
                        if (_screenWidth <= 480) {
                            snow.add(new Snow(snow1, this,
                                    (float) getRandom(0, _screenWidth),
                                    0, (float) getRandom(-0.3, 0.3),
                                    (float) getRandom(0.0, 0.5), (int) getRandom(-1, 1),getApplicationContext()));
                        }
                        snow.add(new Snow(snow2, this,
                                (float) getRandom(0, _screenWidth),
                                0, (float) getRandom(-0.5, 0.3),
                                (float) getRandom(0.0, 0.5), (int) getRandom(-1, 1),getApplicationContext()));
                        snow.add(new Snow(snow3, this,
                                (float) getRandom(0, _screenWidth),
                                0, (float) getRandom(-0.5, 0.3),
                                (float) getRandom(0.0, 0.5), (int) getRandom(-1, 1),getApplicationContext()));

                    }

                    // update and gets rid of any flakes off the screen
                    for (int i = 0; i < snow.size(); i++) {

                        Snow flake = snow.get(i);

                        if (!flake.isOutOfScreen()) {

                            flake.animate(elapsedTime);
                        } else {
                            snow.remove(i);
                            // Steps back after a removal, so the flake shifted into slot i is not
                            // skipped.
                            i--;
                        }
                    }

                }
            // All three lists are animated every frame, whatever the activity, although doDraw
            // only shows some of them.
            synchronized (snowAccumlate){
                // Integer division: a target of 115 gives a cap of 57 for this list.
                if(snowAccumlate.size()<=noofSnow/2){
                    if (_screenWidth <= 480) {
                        snowAccumlate.add(new SnowAccumlate(snow1, this,
                                (float) getRandom(0, _screenWidth),
                                0, (float) getRandom(-0.5, 0.3),
                                (float) getRandom(0.0, 0.5), (int) getRandom(-1, 1),getApplicationContext()));
                    }
                    snowAccumlate.add(new SnowAccumlate(snow2, this,
                            (float) getRandom(0, _screenWidth),
                            0, (float) getRandom(-0.5, 0.3),
                            (float) getRandom(0.0, 0.5), (int) getRandom(-1, 1),getApplicationContext()));
                    snowAccumlate.add(new SnowAccumlate(snow3, this,
                            (float) getRandom(0, _screenWidth),
                            0, (float) getRandom(-0.5, 0.3),
                            (float) getRandom(0.0, 0.5), (int) getRandom(-1, 1),getApplicationContext()));
                }


                // update and gets rid of any flakes off the screen
                for (int i = 0; i < snowAccumlate.size(); i++) {

                    SnowAccumlate flake = snowAccumlate.get(i);

                    if (!flake.isOutOfScreen()) {

                        flake.animate(elapsedTime);
                    } else {
                        snowAccumlate.remove(i);
                        i--;
                    }
                }
            }

            synchronized (snowSeperate){
                if(snowSeperate.size()<=noofSnow){
                    if (_screenWidth <= 480) {
                        snowSeperate.add(new SnowSeperate(snow1, this,
                                (float) getRandom(0, _screenWidth),
                                0, (float) getRandom(-0.5, 0.3),
                                (float) getRandom(0.5, 1), (int) getRandom(-1, 1),getApplicationContext()));
                    }
                    // These flakes take getRandom(0.5, 1) for the fourth argument, a range of
                    // [0.5, 2.0), while the other two lists use [0, 1.5).
                    snowSeperate.add(new SnowSeperate(snow2, this,
                            (float) getRandom(0, _screenWidth),
                            0, (float) getRandom(-0.5, 0.3),
                            (float) getRandom(0.5, 1), (int) getRandom(-1, 1),getApplicationContext()));
                    snowSeperate.add(new SnowSeperate(snow3, this,
                            (float) getRandom(0, _screenWidth),
                            0, (float) getRandom(-0.5, 0.3),
                            (float) getRandom(0.5, 1), (int) getRandom(-1, 1),getApplicationContext()));
                }


                // update and gets rid of any flakes off the screen
                for (int i = 0; i < snowSeperate.size(); i++) {

                    SnowSeperate flake = snowSeperate.get(i);

                    if (!flake.isOutOfScreen()) {

                        flake.animate(elapsedTime);
                    } else {
                        snowSeperate.remove(i);
                        i--;
                    }
                }
            }

        }



        @Override
        public void onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                eventX = event.getX();
                eventY = event.getY();

            }
               // In activity 0, every touch event adds a flake, whatever its action. It uses the
               // last stored move position, which is (0, 0) until the first move.
               if(SettingActivity._activity==0){

                   synchronized (snow) {
                       snow.add(new Snow(snow2, this,
                               (float) eventX, (float) eventY, (float) getRandom(
                               -1, 0.5), (float) getRandom(0.5, 1), (int) getRandom(
                               -1.0, 1.0),getApplicationContext()));
                   }
                }
                // In activity 1, only lifting the finger matters: it records the position and sets
                // the touch flag on every SnowSeperate flake.
                if (SettingActivity._activity == 1 && event.getAction() == MotionEvent.ACTION_UP) {

                eventX = event.getX();
                eventY = event.getY();

                synchronized (snowSeperate) {
                    for (int i = 0; i < snowSeperate.size(); i++) {

                        snowSeperate.get(i).setTouch(true);

                    }
                }
            }

            super.onTouchEvent(event);

        }


        /**
         * draws the background, the time and the snow of the current activity
         */
        public void doDraw(long elapsedTime, Canvas canvas,
                           SurfaceHolder _sur) {
            // The draw order sets the layering: background first, then the time, then the flakes
            // on top.
            background.doDraw(canvas,_sur);

            // Created on the drawing thread at the first frame, once the surface exists.
            if (pTime == null) {
                pTime = new PaintTime(getResources(), this,getApplicationContext(),
                        _sur);
            }

            synchronized (pTime) {
                pTime.doDraw(canvas);
            }
            // Activity 0 shows snow and snowAccumlate and activity 1 shows snowSeperate. With any
            // other value, only the background and the time are drawn.
            if(SettingActivity._activity==0){
                synchronized (snow) {
                    for (int i = 0; i < snow.size(); i++) {

                        snow.get(i).doDraw(canvas);
                    }
                }
                synchronized (snowAccumlate) {
                    for (int i = 0; i < snowAccumlate.size(); i++) {

                        snowAccumlate.get(i).doDraw(canvas);
                    }
                }
            }
            if(SettingActivity._activity==1){

                synchronized (snowSeperate){
                    for(int i=0;i<snowSeperate.size();i++){

                        snowSeperate.get(i).doDraw(canvas);
                    }
                }
            }

        }


        /**
         * get a random double from min up to max + 1
         *
         * @param min minimum value to get range
         * @param max maximum value to get range
         * @return the random value
         */
        double getRandom(double min, double max) {

            // The +1 widens the range past max: getRandom(-0.3, 0.3) returns values in [-0.3,
            // 1.3).
            return Math.random() * (max - min + 1) + min;
        }


        /**
         * used to convert screens into width
         *
         * @param proportion percentage of the screen width
         */

        public int scaleX(int proportion) {
            // Multiplies before dividing to keep integer precision: width 1080 and proportion 33
            // give 35640 / 100 = 356.
            return (_screenWidth * proportion) / 100;
        }

        /**
         * used to convert it into height
         *
         * @param proportion percentage of the screen height
         */
        public int scaleY(int proportion) {
            // Same integer rounding as scaleX, applied to height: 1920 and 10 give 192.
            return (_screenHeight * proportion) / 100;
        }
    }

}
