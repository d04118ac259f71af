/*
 * Screen built on BaseActivity that hosts a ContentFragment in contentContainer above a bottom
 * banner ad. initViews adds the fragment, measures the screen, gets an ad loader and checks a
 * launch counter in the "semang" store, then may request a 60 dp banner. Loading, the two retries,
 * the dislike handling and the 30-second refresh run through loadBannerAd, bindExpressAd and
 * configureDislike below and share expressAd, loadRetryCount and refreshHandler. onKeyDown hands
 * the back key to the fragment's back handler first and finishes only when that handler does not
 * take it. onDestroy releases the ad and cancels any pending refresh.
 */
package com.ixleto.colorblind.cpu.activity;

import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.ixleto.colorblind.R;

import java.util.Calendar;
import java.util.List;

import app.dislike.AdSdkHelper;
import app.dislike.DislikeDialog;

import base.BaseActivity;

import fragment.ContentFragment;

import util.PrefsStore;

public class CpuActivity extends BaseActivity {

    /**
     * Screen density, used with the pixel width to get screenWidthDp in initAdNative.
     */
    float density;

    int screenWidthPx;
    /**
     * Banner width in dp; it is 0 until initAdNative runs, which initViews does before any banner
     * request.
     */
    int screenWidthDp;
    TTAdNative adNative;
    private RelativeLayout adContainer;

    /**
     * Ad on screen; replaced on each successful load after the old one is destroyed, and destroyed
     * in onDestroy.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Failures since the last success; onError retries while it is 0 or 1, so at most two retries
     * follow a failed request, and a success resets it.
     */
    private int loadRetryCount = 0;
    /**
     * Counter store opened in initViews under the same name ShilituActivity and WebActivity use,
     * so the three screens read one preference file.
     */
    private PrefsStore cache = null ;
    private long lastAdLoadTime = 0;

    private boolean downloadStarted = false;

    Handler refreshHandler = null;
    /**
     * Posted 30 seconds after a dislike reason is chosen; requests a new banner at 60 dp height.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadBannerAd(getAdCodeId(), screenWidthDp, 60);
        }
    };

    @Override
    protected void initViews() {
        // commit is applied asynchronously; onKeyDown later finds the fragment by the same
        // contentContainer id.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //把fragment添加到activity
        transaction.add(R.id.contentContainer, ContentFragment.newInstance());
        transaction.commit();
        // Must be set before loadBannerAd, which clears this container first and fills it on
        // render.
        adContainer = findViewById(R.id.banner_container);
        initAdNative();
        cache = new PrefsStore(this, "semang");

        {
            Calendar now = Calendar.getInstance();

            int year = now.get(Calendar.YEAR);

            int month = now.get(Calendar.MONTH); //显示月份比实际月份小一

            int day = now.get(Calendar.DAY_OF_MONTH);

            // 在日期窗口内，前几次启动不加载横幅广告
            if (2019 == year && 3 == month && day >= 25 && day <= 24) {

                // Inside this branch a stored count from 0 to 2 is incremented and saved, and
                // initViews returns before the banner request; the fragment has already been added
                // by then, so only the ad is skipped.
                int count = cache.getMainLaunchCount();
                if (count <= 2) {
                    cache.setMainLaunchCount(++count);
                    return;
                }
            } else {
                // A stored count of 0 or less becomes one higher and a higher count is kept; the
                // banner then loads in every case.
                int count = cache.getMainLaunchCount();
                if (count <= 0) {
                    cache.setMainLaunchCount(++count);
                }
            }
        }
        // Height 60 dp; the retry path and refreshTask ask for the same size.
        loadBannerAd(getAdCodeId(), screenWidthDp, 60);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Wires render, dislike and, for download ads only, download listeners onto a newly loaded ad;
     * this runs before render so onRenderSuccess is already hooked.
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
                // Clearing before adding keeps one ad view in the container even when a later ad
                // renders.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        configureDislike(ad, false);
        // Non-download ads return here without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Set once on the first progress report; nothing in this class clears it.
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
     * bindExpressAd passes false, so the SDK dislike callback below is used instead of the custom
     * DislikeDialog.
     */
    private void configureDislike(TTNativeExpressAd ad, boolean useCustomDialog) {
        if (useCustomDialog) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without filter words the custom dialog would have nothing to offer, so none is
            // attached.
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
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adContainer.removeAllViews();
                // The Handler takes the calling thread's looper; the field lets onDestroy cancel
                // the 30,000 ms refresh.
                refreshHandler = new Handler();
                refreshHandler.postDelayed(refreshTask, 30000);
            }

            @Override
            public void onShow() {
            }
        });
    }


    /**
     * Code id used for the first request, every retry and each timed refresh.
     */
    private String getAdCodeId() {
        return "YOUR_CPU_BANNER_CODE_ID";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the ad and removing the queued refreshTask stops a delayed reload from
        // touching this finished activity.
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler = null;
        }
    }

    /**
     * Example: a 720 px wide screen at density 2.0 gives 360 dp; fractions are dropped by the int
     * cast.
     */
    private void initAdNative() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        density = dm.density;
        screenWidthDp = (int) (screenWidthPx / density);
        adNative = AdSdkHelper.getAdManager().createAdNative(this);
    }

    /**
     * Requests one express banner of adWidth by adHeight dp; results come back on the listener.
     */
    private void loadBannerAd(String codeId, int adWidth, int adHeight) {

        adContainer.removeAllViews();

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .build();
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The first failure retries with count 0 and the second with count 1; a third
                // failure stops with the container empty. Retries use screen width and 60 dp.
                adContainer.removeAllViews();
                if (loadRetryCount <= 1) {
                    loadRetryCount++;
                    loadBannerAd(getAdCodeId(), screenWidthDp, 60);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // A null or empty list keeps the retry count and the held ad as they are.
                if (adList == null || adList.size() == 0) {
                    return;
                }
                loadRetryCount = 0;
                // The old ad is destroyed before the field is reused, since onDestroy only reaches
                // the current one.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = adList.get(0);
                // 30,000 ms rotation interval handed to the SDK.
                expressAd.setSlideIntervalTime(30 * 1000);
                bindExpressAd(expressAd);
                lastAdLoadTime = System.currentTimeMillis();
                if (expressAd != null) {
                    // Rendering ends in onRenderSuccess, which puts the view into the container.
                    expressAd.render();
                }
            }
        });
    }

    //监听keyDown 如果fragment执行了开堆栈的pop处理 则忽略activity的返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in every case: this method returns true after the fragment
        // handles it or the activity finishes.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.i("backkey01", "onKeyDown is KeyEvent.KEYCODE_BACK");
                FragmentManager fm = getSupportFragmentManager();
                // A missing fragment, or one of another type, throws here; the catch below logs it
                // and the code after it finishes the activity.
                ContentFragment fragment = (ContentFragment) fm.findFragmentById(R.id.contentContainer);
                // false from handleBack means the fragment did not take the key, so the activity
                // closes.
                if (!fragment.getBackHandler().handleBack(keyCode)) {
                    Log.i("backkey01", "normal finish");
                    finish();
                }
                return true;
            }
            // Keys other than back get the default handling.
            return super.onKeyDown(keyCode, event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception was caught, so any failure in the back handling still
        // closes the screen.
        finish();
        return true;
    }
}
