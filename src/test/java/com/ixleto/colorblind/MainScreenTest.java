/*
 * Robolectric tests of the main screen. They cover the answer toggle on a plate, stepping through
 * plates with next and back, the stop at the last plate and the launch counter. They also check
 * the banner and the buttons that open the settings and vision chart screens.
 */
package com.ixleto.colorblind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleto.colorblind.cpu.activity.CpuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Sends a back key-down event straight to onKeyDown, the path these tests check, rather than
     * calling onBackPressed.
     */
    private static void back(CpuActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void platesStepForwardAndBackWithTheirAnswers() {
        CpuActivity activity = Robolectric.setupActivity(CpuActivity.class);
        ImageView image = activity.findViewById(R.id.iv_question);
        Button answerButton = activity.findViewById(R.id.bt_result);
        TextView answer = activity.findViewById(R.id.tv_result);
        // Plate 0 must show a decoded bitmap, with its answer hidden at first.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.GONE, answer.getVisibility());

        // The answer button toggles. The first click shows the answer, which contains 鹿, and
        // relabels the button 收起答案. The second click hides the answer and restores the label 查看答案.
        answerButton.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().contains("鹿"));
        assertEquals("收起答案", answerButton.getText().toString());
        answerButton.performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals("查看答案", answerButton.getText().toString());

        activity.findViewById(R.id.bt_next).performClick();
        // The next click commits a fragment transaction, so the looper is idled before the new
        // plate's views are read.
        ShadowLooper.idleMainLooper();
        // Views are looked up again because the plate fragment has been replaced.
        assertTrue(((TextView) activity.findViewById(R.id.tv_result)).getText().toString().contains("鸡"));

        // The first back pops plate 1 and keeps the activity open. The second back, with only
        // plate 0 left, finishes it.
        back(activity);
        assertTrue(((TextView) activity.findViewById(R.id.tv_result)).getText().toString().contains("鹿"));
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextStopsAtTheLastPlate() {
        CpuActivity activity = Robolectric.setupActivity(CpuActivity.class);
        // Twenty-five clicks overshoot the last plate, and the extra clicks must do nothing.
        for (int i = 0; i < 25; i++) {
            activity.findViewById(R.id.bt_next).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Plate 21's answer is B, and one back shows plate 20's answer, D.
        assertEquals("B", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
        back(activity);
        assertEquals("D", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void launchCountsAndBannerAndScreenButtons() {
        CpuActivity activity = Robolectric.setupActivity(CpuActivity.class);
        // One launch of the main screen counts once in the semang file.
        assertEquals(1, new PrefsStore(activity, "semang").getMainLaunchCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());

        activity.findViewById(R.id.bt_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The started intent is fed into a real ShilituActivity, which must show one bottom ad and
        // count its own launch.
        activity.findViewById(R.id.bt_shilitu).performClick();
        Intent shilitu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShilituActivity.class.getName(), shilitu.getComponent().getClassName());
        ShilituActivity chart = Robolectric.buildActivity(ShilituActivity.class, shilitu).setup().get();
        assertEquals(1, ((ViewGroup) chart.findViewById(R.id.bottom_ad_container)).getChildCount());
        assertEquals(1, new PrefsStore(chart, "semang").getShilituLaunchCount());
    }
}
