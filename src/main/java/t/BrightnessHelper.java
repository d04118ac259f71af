/*
 * Static helpers over Settings.System for the screen brightness and its mode. The getters fall
 * back to defaults when a setting is absent, and the setters write straight to the system.
 */
package t;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads and sets the system screen brightness and its automatic mode.
 */
public class BrightnessHelper {

    /** The system brightness on the 0 to 255 scale. */
    public static int getBrightness(Context context) {
        // A missing setting reads as 0.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean isAutoBrightness(Context context) {
        // Any value other than the automatic constant, including a missing setting, reads as
        // manual.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void startAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void stopAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
