/*
 * Robolectric tests of the settings screen and the screens it opens. They set system settings
 * through the test content resolver and drive the seek bar and toggle. They also read back started
 * intents and restart activities to check that stored state survives.
 */
package com.ixleto.colorblind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.ixleto.colorblind.cpu.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Pops the next started intent and returns its target class name; it throws a null pointer
     * exception if no activity was started.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void brightnessBarShowsPercentAndWritesTheSystemScale() throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        // 128 on the 0 to 255 scale is 50.2 percent, shown as a bar value of 50 and as the text
        // 50%.
        assertEquals(50, seekBar.getProgress());
        assertEquals("50%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());

        // One right key press then moves the bar by 30, from 50 to 80.
        seekBar.setKeyProgressIncrement(30);
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // 80 percent of 255 is 204, so the system value must be written on the 0 to 255 scale.
        assertEquals(204, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("80%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void autoBrightnessToggleHidesAndShowsTheManualRows() throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        View toggle = activity.findViewById(R.id.toggle_bright);

        // The first click switches to automatic mode, hides both manual brightness rows and shows
        // the on drawable. The second click undoes all three.
        toggle.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(View.GONE, activity.findViewById(R.id.bright1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bright2).getVisibility());
        // getCreatedFromResId tells which drawable resource the background was made from.
        assertEquals(R.drawable.toggle_on, shadowOf(toggle.getBackground()).getCreatedFromResId());

        toggle.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bright1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bright2).getVisibility());
        assertEquals(R.drawable.toggle_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowsOpenTheirScreensAndATermsDoubleTapOpensOne() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Each row starts its own screen. nextStarted consumes the intent, so each check sees only
        // the latest click.
        activity.findViewById(R.id.setting_gexinghua).performClick();
        assertEquals(GeXingHuaActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.setting_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted(activity));

        activity.findViewById(R.id.privacy_btn).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The url extra must carry the bundled asset page, the same one PrivacyHelper opens.
        assertEquals("file:///android_asset/privacy.html", privacy.getStringExtra("url"));

        activity.findViewById(R.id.clause_btn).performClick();
        assertEquals(UserClauseActivity.class.getName(), nextStarted(activity));
        // A second tap straight after the first falls inside the one-second throttle and starts
        // nothing.
        activity.findViewById(R.id.clause_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Idling for one second advances the clock that SystemClock reports. The next tap
        // therefore comes 1000 ms later, is no longer under the limit, and opens the terms again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.clause_btn).performClick();
        assertEquals(UserClauseActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void feedbackSendsOnlyTypedText() {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // With the field empty, the send button must only show the feedback_empty toast and keep
        // the screen open.
        activity.findViewById(R.id.bt_send).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.et_feedback)).setText("第5题看不清");
        activity.findViewById(R.id.bt_send).performClick();
        // The send goes through a chooser. The wrapped ACTION_SEND intent must carry the typed
        // text, and the screen must close.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("第5题看不清", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void personalisationSwitchKeepsItsStateAcrossARestart() {
        GeXingHuaActivity activity = Robolectric.setupActivity(GeXingHuaActivity.class);
        Switch personalized = activity.findViewById(R.id.switch_personalized);
        assertTrue(personalized.isChecked());
        // Turning the switch off and then opening a fresh instance checks that the value was
        // stored, not just shown.
        personalized.performClick();

        GeXingHuaActivity restarted = Robolectric.setupActivity(GeXingHuaActivity.class);
        assertFalse(((Switch) restarted.findViewById(R.id.switch_personalized)).isChecked());
    }
}
