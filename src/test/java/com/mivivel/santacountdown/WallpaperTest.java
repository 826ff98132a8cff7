/*
 * Tests the wallpaper engine in two ways. Through FrameHolder.show, the engine's own thread locks
 * and posts frames. Through engine(), the surface is only sized and snow() called, so a test steps
 * animate and doDraw itself. Frames are judged by what the recording canvas saw: the background
 * first, then the countdown text, then flake bitmaps told apart by the colour of their centre
 * pixel. setUp zeroes the static touch action and density, which would otherwise outlive a test.
 */
package com.mivivel.santacountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import objects.SnowSeperate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private Preferences preferences;

    @Before
    public void setUp() {
        SettingActivity._activity = 0;
        SettingActivity._density = 0;
        preferences = new Preferences(RuntimeEnvironment.getApplication());
    }

    /** The engine as the service makes it, on a surface of this size, with no drawing thread. */
    public static ValentineWallpaper.ValentineEngine engine(FrameHolder holder) {
        ValentineWallpaper.ValentineEngine engine =
                (ValentineWallpaper.ValentineEngine) Robolectric.setupService(ValentineWallpaper.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, holder.bitmap.getWidth(), holder.bitmap.getHeight());
        engine.snow();
        return engine;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 times 10 ms apart, about ten seconds, then asserts, so a timeout fails
        // instead of hanging.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    private static FrameHolder.Frame draw(ValentineWallpaper.ValentineEngine engine, FrameHolder holder) {
        FrameHolder.Frame frame = holder.frame();
        // Draws one frame at tick 0 into a fresh Frame, separate from anything the holder has
        // locked.
        engine.doDraw(0, frame, holder);
        return frame;
    }

    /** The flakes of a frame: every bitmap after the background. */
    private static List<FrameHolder.Drawn> flakes(FrameHolder.Frame frame) {
        List<FrameHolder.Drawn> flakes = new ArrayList<>();
        for (FrameHolder.Drawn d : frame.drawn.subList(1, frame.drawn.size())) {
            if (d.what instanceof Bitmap) flakes.add(d);
        }
        return flakes;
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The centre pixel of a decoded resource identifies it, for comparison with what a frame drew.
     */
    private static int colourOf(int drawable) {
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
    }

    @Test
    public void framesDrawTheBackgroundOfTheOrientationThenTheCountdownThenTheSnow() throws Exception {
        // Each entry holds width, height and the background expected for that orientation.
        int[][] sizes = { { 1080, 1920, R.drawable.back_ground }, { 1920, 1080, R.drawable.land_back } };
        for (int[] size : sizes) {
            FrameHolder holder = new FrameHolder(size[0], size[1], 1);
            // The surface is unavailable at the first try and there at the second.
            holder.unavailable = 1;
            ValentineWallpaper.ValentineEngine engine = holder.show();
            // More than 20 posts show that drawing went on after the refused first lock.
            waitFor(() -> holder.posted > 20);
            engine.onSurfaceDestroyed(holder);

            List<FrameHolder.Drawn> drawn = holder.last.drawn;
            Bitmap background = (Bitmap) drawn.get(0).what;
            assertEquals(size[0], background.getWidth());
            assertEquals(size[1], background.getHeight());
            assertEquals(colourOf(size[2]), background.getPixel(0, 0));
            assertTrue(drawn.get(1).what instanceof String);
            assertFalse(flakes(holder.last).isEmpty());
            // With no type stored, the last thing drawn is a flake of the default kind.
            assertEquals(colourOf(R.drawable.flake_one), centre((Bitmap) drawn.get(drawn.size() - 1).what));
        }
        // The two backgrounds differ, so the pixel check above tells the orientations apart.
        assertNotEquals(colourOf(R.drawable.back_ground), colourOf(R.drawable.land_back));
    }

    @Test
    public void densityAndTouchActionSetTheFlakeCount() {
        FrameHolder holder = new FrameHolder(1080, 1920, 0);
        ValentineWallpaper.ValentineEngine engine = engine(holder);
        // Each case is touch action, density and expected count. Densities 0, 1 and 2 give 92, 115
        // and 138. Touch action 1 raises the count by about five thirds, 92 to 153 and 138 to 230.
        // Density 7 gives the same count as density 2.
        int[][] cases = { { 0, 0, 92 }, { 0, 1, 115 }, { 0, 2, 138 }, { 1, 2, 230 }, { 1, 7, 230 }, { 1, 0, 153 } };
        for (int[] c : cases) {
            SettingActivity._activity = c[0];
            SettingActivity._density = c[1];
            engine.animate(0, holder);
            // noofSnow is static, and the count is read after animate has run.
            assertEquals(c[2], ValentineWallpaper.noofSnow);
        }
    }

    @Test
    public void flakesOfTheStoredTypeSpawnUpToTheCountAndLeaveOffScreen() {
        // Type 3 should draw the fourth flake image.
        preferences.setTypeofsnowmethod(3);
        FrameHolder holder = new FrameHolder(320, 480, 0);
        ValentineWallpaper.ValentineEngine engine = engine(holder);
        for (int i = 0; i < 100; i++) engine.animate(16, holder);
        List<FrameHolder.Drawn> flakes = flakes(draw(engine, holder));
        int count = ValentineWallpaper.noofSnow;
        // Spawning may overshoot the count, by at most half of it plus six.
        assertTrue(flakes.size() >= count && flakes.size() <= count + count / 2 + 6);
        for (FrameHolder.Drawn flake : flakes) {
            assertEquals(colourOf(R.drawable.flake_four), centre((Bitmap) flake.what));
        }

        // 600 more frames give the first flakes time to reach the bottom of the 480-pixel surface.
        for (int i = 0; i < 600; i++) engine.animate(16, holder);
        flakes = flakes(draw(engine, holder));
        assertFalse(flakes.isEmpty());
        // A flake that passed the bottom edge in the last frame is dropped in the next one.
        for (FrameHolder.Drawn flake : flakes) {
            assertTrue(flake.y >= 0 && flake.y < 480 + 3);
        }
    }

    @Test
    public void flakesFallAtTheStoredSpeed() {
        FrameHolder holder = new FrameHolder(1080, 1920, 0);
        ValentineWallpaper.ValentineEngine engine = engine(holder);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Runs for speed 0 and speed 2.
        for (int speed = 0; speed <= 2; speed += 2) {
            preferences.setSpeed_controler(speed);
            objects.Snow flake = new objects.Snow(bitmap, engine, 100, 100, 0, 0.5f, 0, RuntimeEnvironment.getApplication());
            flake.animate(16);
            FrameHolder.Frame frame = holder.frame();
            flake.doDraw(frame);
            // The flake moves down by 0.5 plus the speed plus 2 in one frame: 102.5 at speed 0,
            // 104.5 at speed 2.
            assertEquals(100 + 0.5f + speed + 2, frame.drawn.get(0).y, 0.001f);
        }
    }

    @Test
    public void accumulateTouchAddsAFlakeAtTheTouchPoint() {
        FrameHolder holder = new FrameHolder(1080, 1920, 0);
        ValentineWallpaper.ValentineEngine engine = engine(holder);
        // With touch action 0, a move event adds a flake at the touch point. engine() spawns
        // nothing before animate, so it is the only flake drawn.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 500, 0));
        List<FrameHolder.Drawn> flakes = flakes(draw(engine, holder));
        assertEquals(1, flakes.size());
        assertEquals(300, flakes.get(0).x, 0);
        assertEquals(500, flakes.get(0).y, 0);
    }

    @Test
    public void aTouchWaitsWhileTheDrawingThreadHoldsTheFlakes() throws Exception {
        FrameHolder holder = new FrameHolder(1080, 1920, 0);
        ValentineWallpaper.ValentineEngine engine = engine(holder);
        // The private list is fetched by reflection so the test can hold its monitor as the
        // drawing thread would.
        Field field = ValentineWallpaper.ValentineEngine.class.getDeclaredField("snow");
        field.setAccessible(true);
        List<?> snow = (List<?>) field.get(engine);
        Thread touch = new Thread(() -> engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 500, 0)));
        // While this thread holds the lock, the touch thread blocks, so after 200 ms the list is
        // still empty.
        synchronized (snow) {
            touch.start();
            touch.join(200);
            assertTrue(snow.isEmpty());
        }
        touch.join();
        // Once the lock is released, the touch completes and adds its one flake.
        assertEquals(1, snow.size());
    }

    @Test
    public void disperseTouchPushesFlakesAwayFromTheLiftPoint() {
        // Touch action 1 pushes flakes away from where the touch lifts.
        SettingActivity._activity = 1;
        FrameHolder holder = new FrameHolder(1080, 1920, 0);
        ValentineWallpaper.ValentineEngine engine;
        List<FrameHolder.Drawn> before;
        do {
            // Flakes spawn at random places; one at the very edge would leave the screen or the radius.
            engine = engine(holder);
            engine.animate(16, holder);
            before = flakes(draw(engine, holder));
        } while (before.stream().anyMatch(flake -> flake.x < 1 || flake.x > 1079));
        // With density 0 and touch action 1, one animate step spawns exactly two flakes.
        assertEquals(2, before.size());

        // Lifts near the top centre of the 1080-pixel-wide surface.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 540, 5, 0));
        engine.animate(16, holder);
        List<FrameHolder.Drawn> after = flakes(draw(engine, holder));
        for (int i = 0; i < 2; i++) {
            // Each flake must end up farther from the lift point than it was before.
            assertTrue(Math.hypot(after.get(i).x - 540, after.get(i).y - 5)
                    > Math.hypot(before.get(i).x - 540, before.get(i).y - 5));
        }
    }

    @Test
    public void thePushEndsOutsideTheRadiusAndTheFlakeFallsAgain() {
        FrameHolder holder = new FrameHolder(1080, 1920, 0);
        ValentineWallpaper.ValentineEngine engine = engine(holder);
        // Sets the touch point directly, 100 pixels right of and below the flake at (400, 400).
        engine.eventX = 500;
        engine.eventY = 500;
        SnowSeperate flake = new SnowSeperate(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), engine,
                400, 400, 0, 1, 0, RuntimeEnvironment.getApplication());
        flake.setTouch(true);
        int frames = 0;
        float y = 400;
        // While the push lasts, y must never increase, and the push must end within 1000 frames.
        while (flake.isTouchOcure()) {
            flake.animate(16);
            FrameHolder.Frame frame = holder.frame();
            flake.doDraw(frame);
            assertTrue(frame.drawn.get(0).y <= y);
            y = frame.drawn.get(0).y;
            assertTrue(++frames < 1000);
        }
        flake.animate(16);
        FrameHolder.Frame frame = holder.frame();
        flake.doDraw(frame);
        // In the first frame after the push ends, the flake falls exactly one pixel.
        assertEquals(y + 1, frame.drawn.get(0).y, 0.001f);
    }

    @Test
    public void hiddenPausesShownReloadsTheFlakeTypeAndDestroyedStops() throws Exception {
        // A 1 ms pace keeps the engine's thread posting quickly.
        FrameHolder holder = new FrameHolder(1080, 1920, 1);
        ValentineWallpaper.ValentineEngine engine = holder.show();
        waitFor(() -> holder.posted > 5);

        engine.onVisibilityChanged(false);
        // The first sleep lets a frame already in progress finish; after that, posted must not
        // change for 200 ms.
        Thread.sleep(100);
        int paused = holder.posted;
        Thread.sleep(200);
        assertEquals(paused, holder.posted);

        // Type 6 should draw the seventh image. Becoming visible again must re-read the stored
        // type, which shows when a flake of that colour appears.
        preferences.setTypeofsnowmethod(6);
        engine.onVisibilityChanged(true);
        int pink = colourOf(R.drawable.flake_seven);
        waitFor(() -> {
            for (FrameHolder.Drawn flake : flakes(holder.last)) {
                if (centre((Bitmap) flake.what) == pink) return true;
            }
            return false;
        });

        engine.onSurfaceDestroyed(holder);
        // The drawing thread must have ended by the time onSurfaceDestroyed returns.
        assertFalse(engine.viewThread.isAlive());
    }
}
