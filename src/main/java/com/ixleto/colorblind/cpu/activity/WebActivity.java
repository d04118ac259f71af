/*
 * Shows a web page whose URL arrives in the "url" extra set by createIntent, with a loading
 * spinner, a progress bar and a bottom banner ad. initViews wires the views, starts the load,
 * keeps http and https navigation inside the WebView, and then runs the same launch-counter check
 * and 60 dp banner flow as CpuActivity. Back navigation walks the WebView history first; leaving
 * through the back button or at the start of history destroys the WebView and finishes. onDestroy
 * releases the ad and cancels any pending banner refresh.
 */
package com.ixleto.colorblind.cpu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import com.ixleto.colorblind.cpu.view.RotateLoading;
import com.ixleto.colorblind.cpu.view.WebProgressView;

import java.util.Calendar;
import java.util.List;

import app.dislike.AdSdkHelper;
import app.dislike.DislikeDialog;

import base.BaseActivity;

import util.PrefsStore;

@SuppressLint("NewApi")
public class WebActivity extends BaseActivity {

    /**
     * Set to null after destroy; the back paths check for null before using it.
     */
    WebView webView;
    /**
     * Spinner shown for the first page; once onPageFinished hides it, onProgressChanged switches
     * to progressView.
     */
    RotateLoading loadingView;
    WebProgressView progressView;
    ImageView backButton;

    /**
     * Screen density for the px to dp conversion in initAdNative.
     */
    float density;

    int screenWidthPx;
    /**
     * Banner width in dp, 0 until initAdNative runs in initViews before the banner request.
     */
    int screenWidthDp;
    TTAdNative adNative;
    private RelativeLayout adContainer;

    /**
     * Ad on screen; replaced after destroying the old one on each successful load, and destroyed
     * in onDestroy.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Failures since the last success; onError allows two retries and a success resets the count
     * to 0.
     */
    private int loadRetryCount = 0;
    /**
     * Counter store under the shared "semang" name also opened by ShilituActivity and CpuActivity.
     */
    private PrefsStore cache = null ;

    private long lastAdLoadTime = 0;

    private boolean downloadStarted = false;

    Handler refreshHandler = null;
    /**
     * Posted 30 seconds after the user picks a dislike reason; loads a new 60 dp banner.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadBannerAd(getAdCodeId(), screenWidthDp, 60);
        }
    };

    /**
     * initViews reads the URL back under the same "url" key, so the two must stay in step.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        webView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.loadView);
        progressView = findViewById(R.id.progressView);
        backButton = findViewById(R.id.backButton);

        // The WebView is destroyed before finishing and the field nulled, so onBackPressed will
        // not call into a destroyed view.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.destroy();
                    webView = null;
                }
                finish();
            }
        });

        // The spinner runs until onPageFinished stops and hides it.
        loadingView.start();

        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at its own viewport width and zooms
        // out to fit the screen; zoom gestures stay on while the on-screen zoom buttons are
        // hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setInitialScale(1);
        // DOM storage lets pages use localStorage and sessionStorage.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The lowercase check matches any URL starting with http, which covers https, and
                // loads it in this same WebView. Returning true for every URL means other schemes
                // are not loaded at all.
                if (url.toLowerCase().startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page; after the first one the spinner is already stopped
                // and hidden.
                loadingView.stop();
                loadingView.setVisibility(View.INVISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // progressView appears only once the spinner is hidden, so the first page shows
                // the spinner and later navigations show progress from 0 to 100.
                if (loadingView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                }
            }
        });

        // Must be set before loadBannerAd, which clears this container first.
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

                // Inside this branch a stored count from 0 to 3 is incremented and saved, and
                // initViews returns before the banner request; the page is already loading by
                // then, so only the ad is skipped.
                int count = cache.getWebLaunchCount();
                if (count <= 3) {
                    cache.setWebLaunchCount(++count);
                    return;
                }
            } else {
                // A count of 0 or less is raised by one and higher counts are kept; the banner
                // loads either way.
                int count = cache.getWebLaunchCount();
                if (count <= 0) {
                    cache.setWebLaunchCount(++count);
                }
            }
        }
        // Height 60 dp, matching the retry path and refreshTask.
        loadBannerAd(getAdCodeId(), screenWidthDp, 60);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }


    @Override
    public void onBackPressed() {
        // Back steps through page history first; only when there is none left is the WebView
        // destroyed and the default handling closes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            super.onBackPressed();
        }
    }

    /**
     * Hooks render, dislike and, for download ads only, download listeners onto a newly loaded ad
     * before render is called.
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
                // Clearing before adding keeps a single ad view in the container.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        configureDislike(ad, false);
        // Ads that do not start a download return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Set on the first progress report and never cleared in this class.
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
     * bindExpressAd passes false, so the SDK dislike callback is used rather than the custom
     * dialog.
     */
    private void configureDislike(TTNativeExpressAd ad, boolean useCustomDialog) {
        if (useCustomDialog) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words no custom dialog is attached.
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
                // The Handler uses the calling thread's looper; the field lets onDestroy cancel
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
     * Code id used by the first request, every retry and each timed refresh.
     */
    private String getAdCodeId() {
        return "YOUR_WEB_BANNER_CODE_ID";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the ad and removing the queued refreshTask stop a delayed reload after the
        // activity is gone.
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler = null;
        }
    }

    /**
     * Example: 1440 px at density 3.5 gives 411.4, truncated to 411 dp.
     */
    private void initAdNative() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        density = dm.density;
        screenWidthDp = (int) (screenWidthPx / density);
        adNative = AdSdkHelper.getAdManager().createAdNative(this);
    }

    /**
     * Requests one express banner of adWidth by adHeight dp; the ad comes back on the listener.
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
                adContainer.removeAllViews();
                // Counts 0 and 1 retry; at 2 the failure stands and the container stays empty.
                // Retries use screen width and 60 dp.
                if (loadRetryCount <= 1) {
                    loadRetryCount++;
                    loadBannerAd(getAdCodeId(), screenWidthDp, 60);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // An empty or null list changes neither the retry count nor the held ad.
                if (adList == null || adList.size() == 0) {
                    return;
                }
                // A success restores the two retries for later failures.
                loadRetryCount = 0;
                if (expressAd != null) {
                    // The old ad is destroyed before the field is overwritten, since onDestroy
                    // only reaches the current one.
                    expressAd.destroy();
                }
                expressAd = adList.get(0);
                // 30,000 ms rotation interval given to the SDK.
                expressAd.setSlideIntervalTime(30 * 1000);
                bindExpressAd(expressAd);
                lastAdLoadTime = System.currentTimeMillis();
                if (expressAd != null) {
                    // Rendering ends in onRenderSuccess, which adds the view to the container.
                    expressAd.render();
                }
            }
        });
    }
}
