/*
 * For each size, frames are paced 16 ms apart and the engine's own drawing thread runs for six
 * seconds before the surface is destroyed. The PNG then holds whatever was last drawn into the
 * shared bitmap. The settings screen is drawn directly from its decor view into a bitmap of the
 * same size.
 */
package com.mivivel.santacountdown;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the wallpaper host's part, which Robolectric leaves out, for a portrait and a
 * landscape surface, and opens the settings screen. Writes target/wallpaper.png,
 * target/wallpaper-land.png and target/settings.png. Run with: mvn test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WallpaperStart {

    @Test
    public void start() throws Exception {
        show(1080, 1920, "target/wallpaper.png");
        show(1920, 1080, "target/wallpaper-land.png");

        // At 360 by 640 dp and xxhdpi's threefold density, setup lays the screen out at 1080 by
        // 1920 pixels, so the bitmap below has a nonzero size.
        View screen = Robolectric.buildActivity(SettingActivity.class).setup().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        write(bitmap, "target/settings.png");
    }

    private static void show(int width, int height, String file) throws Exception {
        FrameHolder holder = new FrameHolder(width, height, 16);
        ValentineWallpaper.ValentineEngine engine = holder.show();
        // At a 16 ms pace, six seconds allow at most about 375 frames; the printed count shows how
        // many were posted.
        Thread.sleep(6000);
        engine.onSurfaceDestroyed(holder);
        System.out.println(file + ": " + holder.posted + " frames");
        write(holder.bitmap, file);
    }

    private static void write(Bitmap bitmap, String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
