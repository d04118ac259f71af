/*
 * Opens the bundled privacy page in WebActivity and offers a click throttle. The last-click time
 * is static, so all callers share it.
 */
package t;

import android.content.Context;
import android.os.SystemClock;

import com.ixleto.colorblind.cpu.activity.WebActivity;

/**
 * Opens the privacy policy, and tells a repeated click from a first one.
 */
public class PrivacyHelper {
    private static final String PRIVACY_POLICY_URL = "file:///android_asset/privacy.html";

    /** Clicks closer together than this count as one. */
    private static final long DOUBLE_CLICK_INTERVAL = 1000;

    private static long lastClickTime = 0;

    public static void showPrivacyPolicy(Context context) {
        context.startActivity(WebActivity.createIntent(context, PRIVACY_POLICY_URL));
    }

    /**
     * True when the last call was less than DOUBLE_CLICK_INTERVAL ago. Each call counts as the
     * last click.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: calls at 5000 and 5600 ms are 600 ms apart, which is under 1000, so the result
        // is true. A call exactly 1000 ms after the last one gives false, and the very first call
        // is always false.
        boolean fast = lastClickTime > 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
