/*
 * Initializes the ad SDK once per process and hands out its ad manager. init goes through initSdk,
 * which builds the config and calls TTAdSdk.init only while the static flag is still false.
 * getAdManager forwards straight to the SDK and does not check that flag. The config refuses the
 * SDK every device capability and identifier it asks this app for.
 */
package app.dislike;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;

public class AdSdkHelper {
    /**
     * Set right after TTAdSdk.init is called, not in the success callback, so a failed init still
     * counts and later init calls do nothing.
     */
    private static boolean initialized = false;

    private static TTAdConfig buildConfig(Context context) {
        // Video uses no TextureView, notification prompts are allowed and multi-process support is
        // off; the context parameter is not read here.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(false) //是否使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .directDownloadNetworkType() //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .needClearTaskReset()
                .customController(new TTCustomController() {
                    // Each capability query in this controller answers false and each identifier
                    // getter returns null, so no location, IMEI, MAC, OAID or Android ID is passed
                    // on.
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public TTLocation getTTLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public String getMacAddress() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public String getDevOaid() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public String getAndroidId() {
                        return null;
                    }

                    // alist also answers false, like the other permission checks.
                    @Override
                    public boolean alist() {
                        return false;
                    }
                })
                .build();
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            // Both callbacks are empty, so the init outcome and any failure code and message are
            // dropped.
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
            initialized = true;
        }
    }

    /**
     * Returns whatever the SDK gives, even if init was never called.
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        initSdk(context);
    }
}
