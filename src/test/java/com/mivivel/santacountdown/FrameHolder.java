/*
 * Gives tests a surface that records drawing. Every canvas it hands out is a Frame over the one
 * shared bitmap, and it logs each text and bitmap call before drawing it. lockCanvas sleeps for
 * paceMillis, then refuses while unavailable is positive, counting it down, or while an earlier
 * Frame is still locked. unlockCanvasAndPost keeps the frame as last, clears the lock and counts
 * the post, and these are the fields tests poll from their own thread. show runs the engine
 * through create, surface created, surface changed at the bitmap's size and visible, in that
 * order.
 */
package com.mivivel.santacountdown;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper host's surface: each frame's canvas draws into one bitmap and records what it
 * drew. lockCanvas waits a frame's time, as the host's display does, and gives no canvas while
 * the surface is unavailable or its last canvas is still locked.
 */
public class FrameHolder implements SurfaceHolder {
    public final Bitmap bitmap;
    /**
     * Written by the thread that posts and read by the test thread, hence volatile.
     */
    public volatile Frame last;
    public volatile int posted;
    /** How many coming lockCanvas calls find the surface unavailable. */
    public volatile int unavailable;
    /**
     * Non-null from a successful lockCanvas until the matching post; any lock in between gets
     * null.
     */
    private volatile Frame locked;
    /**
     * With 0 the sleep returns at once, which suits tests that draw frames themselves.
     */
    private final long paceMillis;

    public FrameHolder(int width, int height, long paceMillis) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.paceMillis = paceMillis;
    }

    /** One drawn text or bitmap, where it went and with which paint. */
    public static class Drawn {
        public final Object what;
        public final float x, y;
        public final Paint paint;

        Drawn(Object what, float x, float y, Paint paint) {
            this.what = what;
            this.x = x;
            this.y = y;
            this.paint = paint;
        }
    }

    public static class Frame extends Canvas {
        public final List<Drawn> drawn = new ArrayList<>();

        public Frame(Bitmap bitmap) {
            super(bitmap);
        }

        /**
         * Records before drawing, so the order of drawn matches the order of calls, and index 0 is
         * the frame's first draw.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(new Drawn(text, x, y, paint));
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            drawn.add(new Drawn(bitmap, left, top, paint));
            super.drawBitmap(bitmap, left, top, paint);
        }

        /**
         * Keeps only the strings, in the order they were drawn.
         */
        public List<String> texts() {
            List<String> texts = new ArrayList<>();
            for (Drawn d : drawn) if (d.what instanceof String) texts.add((String) d.what);
            return texts;
        }
    }

    /** Shows the service's engine on this surface as the host does: created, sized and visible. */
    public ValentineWallpaper.ValentineEngine show() {
        ValentineWallpaper.ValentineEngine engine =
                (ValentineWallpaper.ValentineEngine) Robolectric.setupService(ValentineWallpaper.class).onCreateEngine();
        engine.onCreate(this);
        engine.onSurfaceCreated(this);
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * Each call gives a fresh record list, but all frames paint into the same bitmap, so pixels
     * accumulate across frames.
     */
    public Frame frame() {
        return new Frame(bitmap);
    }

    @Override
    public Canvas lockCanvas() {
        try {
            Thread.sleep(paceMillis);
        } catch (InterruptedException e) {
            return null;
        }
        if (unavailable > 0) {
            unavailable--;
            return null;
        }
        // Hands out a new Frame and marks it locked only when nothing is locked; otherwise returns
        // null.
        return locked == null ? locked = frame() : null;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Assumes the canvas came from this holder's lockCanvas.
        last = (Frame) canvas;
        locked = null;
        posted++;
    }

    @Override
    public Rect getSurfaceFrame() {
        // Reports the bitmap's size, so the engine sees the same dimensions it was given in
        // onSurfaceChanged.
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public Surface getSurface() {
        // There is no Surface behind this holder, and the calls below do nothing.
        return null;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
