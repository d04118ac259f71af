/*
 * Robolectric tests for the ad banner and the dislike dialog as used on the main screen. They
 * drive CpuActivity, click views and advance the main looper's clock to check three things. First,
 * when the banner empties and refills. Second, that having no network leaves the banner empty
 * without crashing. Third, that the dislike dialog lists only leaf reasons and reports the one
 * that was tapped.
 */
package com.ixleto.colorblind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.ixleto.colorblind.cpu.activity.CpuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dislike.DislikeDialog;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @Test
    public void dislikeRemovesTheBannerAndReloadsItThirtySecondsLater() {
        CpuActivity activity = Robolectric.setupActivity(CpuActivity.class);
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        // After setup, the container already holds exactly one banner view, which shows 广告.
        assertEquals(1, banner.getChildCount());
        assertEquals("广告", ((TextView) banner.getChildAt(0)).getText().toString());

        // The test treats a click on the banner as a dislike and expects the view to be removed at
        // once.
        banner.getChildAt(0).performClick();
        assertEquals(0, banner.getChildCount());
        // Advancing 29 seconds must not bring the banner back, but one more second must, so the
        // reload is scheduled exactly 30 seconds after the dislike.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, banner.getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void withoutNetworkTheBannerStaysEmptyAndTheScreenStaysUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network before the activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        CpuActivity activity = Robolectric.setupActivity(CpuActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
        // Nothing may be left pending on the main looper, and the activity must not have finished.
        assertTrue(shadowOf(activity.getMainLooper()).isIdle());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dislikeDialogListsLeafWordsAndHandsTheTappedOneOn() {
        // Reason tree: 不喜欢 has two options, 作者 and 主题, and 主题 has one option, 主题A. 看过了 is a
        // separate reason with no options.
        FilterWord reasons = new FilterWord("不喜欢");
        FilterWord author = new FilterWord("作者");
        FilterWord topic = new FilterWord("主题");
        FilterWord topicA = new FilterWord("主题A");
        topic.addOption(topicA);
        reasons.addOption(author);
        reasons.addOption(topic);
        FilterWord repeated = new FilterWord("看过了");
        DislikeInfo info = new DislikeInfo(Arrays.asList(reasons, repeated), new PersonalizationPrompt("个性化设置"));

        CpuActivity activity = Robolectric.setupActivity(CpuActivity.class);
        final List<FilterWord> selected = new ArrayList<>();
        DislikeDialog dialog = new DislikeDialog(activity, info);
        dialog.setFilterListener(new DislikeDialog.FilterListener() {
            @Override
            public void onFilterSelected(FilterWord filterWord) {
                selected.add(filterWord);
            }
        });
        dialog.show();

        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        ListAdapter adapter = list.getAdapter();
        // Only leaves are listed, depth first in order: 作者, 主题A, 看过了. Parents that have options do
        // not appear as rows.
        assertEquals(3, adapter.getCount());
        assertSame(author, adapter.getItem(0));
        assertSame(topicA, adapter.getItem(1));
        assertSame(repeated, adapter.getItem(2));
        TextView prompt = dialog.findViewById(R.id.tv_personalize_prompt);
        // The prompt from DislikeInfo is shown with its text.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("个性化设置", prompt.getText().toString());

        // Clicking position 1 picks 主题A; the dialog must close and pass that word to the listener
        // exactly once.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(topicA), selected);
    }
}
