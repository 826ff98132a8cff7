/*
 * Checks the settings screen under Robolectric. Each test opens SettingActivity, clicks one row
 * and checks the dialog or activity that follows and what it stores, either in Preferences or in
 * static fields of SettingActivity and FontActivity. dialogOf takes the most recently shown
 * AlertDialog, started checks and launches the next requested activity, and find walks a view
 * tree. Static fields outlive a test, so setUp puts the colour at a known value first. The last
 * test covers AppRunningBoolean through the activity manager's process list.
 */
package com.mivivel.santacountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Preferences built from the application read what the activities stored.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A colour left by an earlier test would otherwise carry over, because the field is
        // static.
        SettingActivity.color = Color.BLUE;
    }

    private static SettingActivity open() {
        // setup takes the activity through create, start and resume, so every call opens a new
        // screen and counts as a new opening.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Clicks a row of the settings screen and gives the dialog it opens. */
    private static AlertDialog dialogOf(View row) {
        row.performClick();
        // This only works because the click shows its dialog straight away, on the calling thread.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Visits depth first, parent before children, so results come in layout order. For the colour
     * dialog that order is alpha, red, green, blue.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** Clicks a row of the settings screen and starts the activity it asks for. */
    private static <T extends Activity> T started(View row, Class<T> type) {
        row.performClick();
        Intent intent = shadowOf((Activity) row.getContext()).getNextStartedActivity();
        // Fails here if the click asked for a different activity, before trying to build it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity from the same intent, so anything the row put in it reaches the new
        // screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The width of a fixed string at size 40 serves as a fingerprint of a typeface. Two fonts that
     * measure the same cannot be told apart by this check.
     */
    private static float widthIn(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText("Merry Christmas 25");
    }

    @Test
    public void screenOpensWithItsRowsAndBannerAndCountsItsOpenings() {
        SettingActivity activity = open();
        for (View row : Arrays.asList(activity.speed_Seekbar_layout, activity.activity_snow, activity._densitysnow,
                activity.choose_font, activity.choose_color, activity.choose_typesnow)) {
            // A row must be both clickable and on screen to pass.
            assertTrue(row.isClickable() && row.isShown());
        }
        assertEquals(1, find(activity.getWindow().getDecorView(), AdView.class, new ArrayList<>()).size());
        // Robolectric gives each test fresh storage, so the first opening counts 1 and the second
        // counts 2.
        assertEquals(1, new Preferences(context).getRateThisAppCount());
        open();
        assertEquals(2, new Preferences(context).getRateThisAppCount());
    }

    @Test
    public void speedDialogIsPrecheckedAndStoresTheChoice() {
        new Preferences(context).setSpeed_controler(1);
        AlertDialog dialog = dialogOf(open().speed_Seekbar_layout);
        // Opens with the stored choice 1 already checked.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        assertEquals(2, new Preferences(context).getSpeed_controler());
        // Choosing an item both stores it and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void touchActionAndDensityDialogsSetWhatTheWallpaperReadsAndOpenAtTheirOwnStoredChoice() {
        SettingActivity activity = open();
        // Choosing density 2 and touch action 1 must set the static fields the wallpaper reads.
        shadowOf(dialogOf(activity._densitysnow)).clickOnItem(2);
        shadowOf(dialogOf(activity.activity_snow)).clickOnItem(1);
        assertEquals(2, SettingActivity._density);
        assertEquals(1, SettingActivity._activity);

        // The two stored values differ, 2 and 1, so a dialog that prechecked the other's value
        // would fail.
        activity = open();
        AlertDialog density = dialogOf(activity._densitysnow);
        assertEquals(2, density.getListView().getCheckedItemPosition());
        shadowOf(density).clickOnItem(0);
        AlertDialog touch = dialogOf(activity.activity_snow);
        assertEquals(1, touch.getListView().getCheckedItemPosition());
        shadowOf(touch).clickOnItem(0);
        assertEquals(0, SettingActivity._density);
        assertEquals(0, SettingActivity._activity);
        // After choosing 0, reopening shows the new choice and not the older one.
        assertEquals(0, dialogOf(activity._densitysnow).getListView().getCheckedItemPosition());
    }

    @Test
    public void fontListShowsEachNameInItsOwnFontAndATapSetsTheCountdownFont() {
        FontActivity activity = started(open().choose_font, FontActivity.class);
        ListView list = activity.findViewById(R.id.myfont);
        String[] names = activity.getResources().getStringArray(R.array.font_name);
        assertEquals(names.length, list.getAdapter().getCount());
        // Every name needs a typeface, so names must not outnumber typeFaces.
        assertTrue(names.length <= activity.typeFaces.length);
        HashSet<Float> widths = new HashSet<>();
        for (int i = 0; i < names.length; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(names[i], row.getText().toString());
            widths.add(widthIn(row.getTypeface()));
        }
        // One distinct width per row means no two rows share a typeface.
        assertEquals(names.length, widths.size());

        TextView third = (TextView) list.getAdapter().getView(3, null, list);
        shadowOf(list).performItemClick(3);
        // A delta of 0 means the stored font measures exactly as row 3's typeface does.
        assertEquals(widthIn(third.getTypeface()), widthIn(FontActivity.clr_font), 0);
    }

    @Test
    public void colourPickerOpensAtRedAndOkSetsTheColourCancelLeavesIt() {
        SettingActivity activity = open();
        ColorPickerDialog dialog = (ColorPickerDialog) dialogOf(activity.choose_color);
        // Opens at red even though setUp stored blue.
        assertEquals(Color.RED, dialog.getColor());
        List<SeekBar> sliders = find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>());
        assertEquals(4, sliders.size());
        // Here the alpha slider is on screen, unlike the dialog's default.
        assertTrue(sliders.get(0).isShown());
        int[] argb = { 128, 10, 200, 30 };
        // Slider order is alpha, red, green, blue, so this picks argb(128, 10, 200, 30).
        for (int i = 0; i < 4; i++) sliders.get(i).setProgress(argb[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work queued on the main looper, so anything the button posts has run before the
        // colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.argb(128, 10, 200, 30), SettingActivity.color);

        dialog = (ColorPickerDialog) dialogOf(activity.choose_color);
        // Slider 3 is blue; moving it and then cancelling must leave the stored colour as it was.
        find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(3).setProgress(255);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.argb(128, 10, 200, 30), SettingActivity.color);
    }

    @Test
    public void colourPickerWithoutItsAlphaSliderKeepsTheStartingAlpha() {
        // Starting colour: alpha 0x80, red 0xFF, green and blue 0.
        ColorPickerDialog dialog = new ColorPickerDialog(Robolectric.buildActivity(Activity.class).setup().get(), 0x80FF0000);
        dialog.show();
        List<SeekBar> sliders = find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>());
        assertFalse(sliders.get(0).isShown());
        sliders.get(2).setProgress(255);
        // Green moves to 0xFF while the hidden alpha slider still holds 0x80, giving 0x80FFFF00.
        assertEquals(0x80FFFF00, dialog.getColor());
    }

    @Test
    public void flakeListShowsTenFlakesAndATapStoresTheType() {
        SnowActivity activity = started(open().choose_typesnow, SnowActivity.class);
        ListView list = activity.findViewById(R.id.mysnow);
        // Ten rows; row 9 is the last one.
        assertEquals(10, list.getAdapter().getCount());
        View row = list.getAdapter().getView(9, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.flag)).getDrawable());
        assertEquals("Flake : " + activity.getResources().getStringArray(R.array.snow_name)[9],
                ((TextView) row.findViewById(R.id.txt)).getText().toString());
        assertEquals("Snow For Christmas Evening !!", ((TextView) row.findViewById(R.id.cur)).getText().toString());

        shadowOf(list).performItemClick(4);
        // Tapping row 4 stores type 4, the row's position.
        assertEquals(4, new Preferences(context).getTypeofsnowmethod());
    }

    @Test
    public void shareSendsTheLinkThroughAChooser() {
        SettingActivity activity = open();
        activity.share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only checks that the body contains the store link, not its exact wording.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.amazon.com/gp/mas/dl/android?p=com.mivivel.santacountdown"));
    }

    @Test
    public void moreAppsOpensTheLink() {
        SettingActivity activity = open();
        activity.moreapp.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("http://moreapps.example/webmoreapp/wallpaper/latestWallpapers.php"));
    }

    @Test
    public void backFinishesTheScreen() {
        SettingActivity activity = open();
        // The activity's key handler must finish the screen when back is pressed.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a process entry with only the two fields the foreground check reads.
     */
    private static RunningAppProcessInfo process(String name, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        return info;
    }

    @Test
    public void appIsOnForegroundOnlyWhenItsOwnProcessIsForeground() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String own = context.getPackageName();
        int foreground = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Own process in the foreground, next to another app's: true.
        shadowOf(manager).setProcesses(Arrays.asList(process("other.app", foreground), process(own, foreground)));
        assertTrue(AppRunningBoolean.isAppOnForeground(context));
        // Own process present but only cached: false.
        shadowOf(manager).setProcesses(Arrays.asList(process(own, RunningAppProcessInfo.IMPORTANCE_CACHED)));
        assertFalse(AppRunningBoolean.isAppOnForeground(context));
        // Only another app is in the foreground: false.
        shadowOf(manager).setProcesses(Arrays.asList(process("other.app", foreground)));
        assertFalse(AppRunningBoolean.isAppOnForeground(context));
        // Empty process list: false.
        shadowOf(manager).setProcesses(new ArrayList<>());
        assertFalse(AppRunningBoolean.isAppOnForeground(context));
    }
}
