/*
 * Tests PaintTime, the countdown text an engine draws, by setting its tickCount and drawing it
 * into a small recording frame. expected computes each format's text from the clock up to midnight
 * starting Christmas Day. It runs both before and after the draw, so a draw that crosses a minute
 * or second boundary still matches one of the two. A second test maps surface sizes to text size
 * and position.
 */
package objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.mivivel.santacountdown.FontActivity;
import com.mivivel.santacountdown.FrameHolder;
import com.mivivel.santacountdown.SettingActivity;
import com.mivivel.santacountdown.ValentineWallpaper;
import com.mivivel.santacountdown.WallpaperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTimeTest {

    private static ValentineWallpaper.ValentineEngine engine(int width, int height) {
        FrameHolder holder = new FrameHolder(width, height, 0);
        ValentineWallpaper.ValentineEngine engine = WallpaperTest.engine(holder);
        // Draws one frame at the surface's size before anything reads pTime.
        engine.doDraw(0, holder.frame(), holder);
        return engine;
    }

    private static FrameHolder.Frame draw(PaintTime time, long tick) {
        time.tickCount = tick;
        // The frame's size does not matter, because only the recorded calls are checked.
        FrameHolder.Frame frame = new FrameHolder(10, 10, 0).frame();
        time.doDraw(frame);
        return frame;
    }

    /** What each format shows now: the full countdown, then hours, minutes and seconds left. */
    private static String[][] expected() {
        LocalDateTime now = LocalDateTime.now();
        LocalDate christmas = LocalDate.of(now.getYear(), 12, 25);
        // After 25 December the target moves to next year; on the day itself the test checks the
        // greeting instead.
        if (now.toLocalDate().isAfter(christmas)) christmas = christmas.plusYears(1);
        Duration left = Duration.between(now, christmas.atStartOfDay());
        // For example, with 2 days, 5 hours and 7 minutes left, hours is 53 and mins is 3187,
        // giving "2 : 5 : 7" since 53 minus 48 is 5 and 3187 minus 3180 is 7.
        long days = left.toDays(), hours = left.toHours(), mins = left.toMinutes();
        return new String[][] {
                { days + " : " + (hours - days * 24) + " : " + (mins - hours * 60) },
                { hours + " hours", "remaining" },
                { mins + " mins", "remaining" },
                { left.getSeconds() + " secs", "remaining" } };
    }

    @Test
    public void countdownCyclesItsFormatsEvery400FramesInTheChosenColourAndFont() {
        SettingActivity.color = Color.GREEN;
        PaintTime time = engine(1080, 1920).pTime;
        boolean christmasDay = LocalDate.now().getMonthValue() == 12 && LocalDate.now().getDayOfMonth() == 25;
        for (int format = 0; format < 4; format++) {
            String[] before = expected()[format];
            // Ticks 0, 400, 800 and 1200 select the four formats in turn.
            List<String> drawn = draw(time, format * 400).texts();
            String[] after = expected()[format];
            if (christmasDay) {
                assertEquals(Arrays.asList(" Merry Christmas"), drawn);
            } else {
                assertTrue(drawn.toString(), drawn.equals(Arrays.asList(before)) || drawn.equals(Arrays.asList(after)));
            }
        }
        assertEquals(Color.GREEN, time.paint.getColor());
        assertSame(FontActivity.clr_font, time.paint.getTypeface());
        // Puts the static colour back to the value SettingsTest's setUp uses.
        SettingActivity.color = Color.BLUE;

        if (!christmasDay) {
            // At tick 1600 nothing is drawn and the tick count wraps to 0, so the next draw shows
            // the full countdown again.
            assertTrue(draw(time, 1600).texts().isEmpty());
            assertEquals(0, time.tickCount);
            assertTrue(draw(time, 0).texts().get(0).matches("\\d+ : \\d+ : \\d+"));
        }
    }

    @Test
    public void textSizeAndPlaceFollowOrientationAndHeightBand() {
        // width, height, text size, x, y
        int[][] cases = { { 240, 320, 12, 20, 140 }, { 320, 480, 18, 28, 210 }, { 480, 800, 30, 27, 375 },
                { 480, 854, 30, 27, 375 }, { 600, 1024, 40, 50, 430 }, { 1080, 1920, 40, 75, 530 },
                { 320, 240, 12, 144, 72 }, { 480, 320, 13, 240, 95 }, { 800, 480, 20, 349, 150 },
                { 1024, 600, 25, 450, 180 }, { 1920, 1080, 50, 550, 237 } };
        for (int[] c : cases) {
            // Each case builds a fresh engine at its own size. For example, 1080 by 1920 expects
            // size 40 at (75, 530), while heights 800 and 854 at width 480 share one band.
            PaintTime time = engine(c[0], c[1]).pTime;
            FrameHolder.Drawn text = draw(time, 0).drawn.get(0);
            assertEquals(c[2], time.paint.getTextSize(), 0);
            // On Christmas Day the greeting replaces the countdown, so only the text size is
            // checked.
            if (text.what.equals(" Merry Christmas")) continue;
            assertEquals(c[3], text.x, 0);
            assertEquals(c[4], text.y, 0);
        }
    }
}
