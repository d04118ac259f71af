/*
 * Full-screen, title-less activity that shows one bottom banner ad from the ad SDK. onCreate
 * measures the screen and gets an ad loader. It then checks a launch counter kept in the "semang"
 * preference store and either returns early or calls loadBannerAd. loadBannerAd requests one
 * express banner, retries failures up to twice, and on success replaces the held ad and renders
 * it; bindExpressAd puts the rendered view into adContainer and wires dislike handling. Picking a
 * dislike reason clears the banner and schedules refreshTask to request a new one 30 seconds
 * later, and onDestroy releases the ad and cancels that pending task.
 */
package com.ixleto.colorblind;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Calendar;
import java.util.List;

import app.dislike.AdSdkHelper;
import app.dislike.DislikeDialog;

import util.DateWindowChecker;
import util.PrefsStore;

public class ShilituActivity extends AppCompatActivity {

    /**
     * Screen density from DisplayMetrics, used to turn the pixel width into dp in initAdNative.
     */
    float density;

    int screenWidthPx;
    /**
     * Accepted banner width in dp; it stays 0 until initAdNative runs, so that call has to come
     * before any loadBannerAd.
     */
    int screenWidthDp;
    TTAdNative adNative;
    private RelativeLayout adContainer;

    /**
     * Ad currently on screen; each successful load destroys the previous one before replacing it,
     * and onDestroy destroys the last one.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Failures since the last successful load. onError retries while it is 0 or 1, so a run of
     * failures gives the first request plus two retries, and a success resets it to 0.
     */
    private int loadRetryCount = 0;
    private long lastAdLoadTime = 0;

    private boolean downloadStarted = false;

    Handler refreshHandler = null;
    /**
     * Posted 30 seconds after the user dismisses the banner through the dislike callback, and
     * requests a new banner at the same 55 dp height.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadBannerAd(getAdCodeId(), screenWidthDp, 55);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shilitu);

        // adContainer must be assigned before loadBannerAd, whose first step and callbacks call
        // removeAllViews on it.
        adContainer = findViewById(R.id.bottom_ad_container);
        initAdNative();
        // The counter persists across launches in this named store, which CpuActivity and
        // WebActivity also open under the same name.
        PrefsStore pref = new PrefsStore(this, "semang");

        {

            Calendar now = Calendar.getInstance();

            int year = now.get(Calendar.YEAR);

            int month = now.get(Calendar.MONTH); //显示月份比实际月份小一

            int day = now.get(Calendar.DAY_OF_MONTH);

            // 在日期窗口内，前几次启动不加载横幅广告
            if (2023 == year && 10 == month && day >= 13 && day <= 12
                    && DateWindowChecker.isInWindow(pref, year, month, day)){
                // Inside this branch a stored count from 0 to 5 is incremented and saved, and
                // onCreate returns before loadBannerAd, so that launch shows no banner; at 6 or
                // more the banner loads.
                int count = pref.getShilituLaunchCount();
                if (count <= 5 ){
                    pref.setShilituLaunchCount(++ count );
                    return;
                }
            } else {
                // Here a stored count of 0 or less is raised by one and a higher count is left
                // alone; the banner loads either way.
                int count = pref.getShilituLaunchCount();
                if (count <= 0 ){
                    pref.setShilituLaunchCount(++ count );
                }
            }
        }
        // Height 55 dp; the retry path and refreshTask request the same size.
        loadBannerAd(getAdCodeId(), screenWidthDp, 55);
    }

    /**
     * Attaches the render listener, the dislike handling and, for download-type ads only, a
     * download listener to a newly loaded ad. onNativeExpressAdLoad calls it before render, so the
     * listener is in place when onRenderSuccess fires.
     */
    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first keeps at most one ad view in the container when a new ad renders
                // after an earlier one.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        configureDislike(ad, false);
        // Ads that do not start an app download get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is set on the first progress callback and nothing in this class resets
                // it.
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Chooses between a custom DislikeDialog built from the ad's filter words and the SDK's
     * dislike callback; bindExpressAd passes false, so the callback branch is the one used here.
     */
    private void configureDislike(TTNativeExpressAd ad, boolean useCustomDialog) {
        if (useCustomDialog) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words there is nothing to list, so no dialog is attached.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setFilterListener(new DislikeDialog.FilterListener() {
                @Override
                public void onFilterSelected(FilterWord filterWord) {
                    adContainer.removeAllViews();
                }
            });
            dislikeDialog.setPersonalizeListener(new DislikeDialog.PersonalizeListener() {
                @Override
                public void onPersonalizeClick(PersonalizationPrompt prompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // Choosing a reason removes the banner and queues refreshTask to load a new one after 30
        // seconds.
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adContainer.removeAllViews();
                // new Handler() binds to the calling thread's looper; keeping it in the field lets
                // onDestroy remove the pending refreshTask.
                refreshHandler = new Handler();
                refreshHandler.postDelayed(refreshTask, 30000);
            }

            @Override
            public void onShow() {
            }
        });
    }


    /**
     * Code id put into every AdSlot this activity builds, including retries and the timed refresh.
     */
    private String getAdCodeId() {
        return "YOUR_SHILITU_BANNER_CODE_ID";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the ad and removing the queued refreshTask keeps a delayed reload from
        // running against this activity after it is gone.
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler = null;
        }
    }

    /**
     * Converts the screen width to dp and gets an ad loader for this activity. Example: 1080 px at
     * density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private void initAdNative() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        density = dm.density;
        screenWidthDp = (int) (screenWidthPx / density);
        adNative = AdSdkHelper.getAdManager().createAdNative(this);
    }

    /**
     * Builds a one-ad slot of adWidth by adHeight dp and requests an express banner; the result
     * arrives on the listener, not as a return value.
     */
    private void loadBannerAd(String codeId, int adWidth, int adHeight) {

        // The old banner is cleared first, so the area stays empty until the new ad renders.
        adContainer.removeAllViews();

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .build();
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adContainer.removeAllViews();
                // Counts 0 and 1 retry, giving attempts two and three; at 2 the failure stands and
                // the area stays empty until a dislike refresh or a new launch. The retry reuses
                // screen width and 55 dp, not the original arguments.
                if (loadRetryCount <= 1) {
                    loadRetryCount++;
                    loadBannerAd(getAdCodeId(), screenWidthDp, 55);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // An empty result changes neither the retry count nor the held ad, and leaves the
                // container cleared.
                if (adList == null || adList.size() == 0) {
                    return;
                }
                // A success restores the full budget of two retries for later failures.
                loadRetryCount = 0;
                if (expressAd != null) {
                    // The previous ad is destroyed before the field is overwritten, since
                    // onDestroy could no longer reach it afterwards.
                    expressAd.destroy();
                }
                expressAd = adList.get(0);
                // 30 * 1000 = 30,000 ms, the interval handed to the SDK for rotating banner
                // content.
                expressAd.setSlideIntervalTime(30 * 1000);
                bindExpressAd(expressAd);
                lastAdLoadTime = System.currentTimeMillis();
                if (expressAd != null) {
                    // render leads to onRenderSuccess, which is where the view enters the
                    // container.
                    expressAd.render();
                }
            }
        });
    }
}
