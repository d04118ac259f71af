/*
 * Compares a day with the first-run day stored in PrefsStore.
 */
package util;

/**
 * Tells whether a day is the day the app first ran.
 */
public class DateWindowChecker {

    /**
     * The first call saves its day as the first-run day, so it is always in the window.
     */
    public static boolean isInWindow(PrefsStore prefs, int year, int month, int day) {
        // The parts are joined with no zero padding, so month 3 and day 7 give a string ending in
        // -3-7. Callers must therefore pass the parts the same way every time.
        String today = year + "-" + month + "-" + day;
        String firstRun = prefs.getFirstRunDate();
        if (firstRun == null) {
            prefs.setFirstRunDate(today);
            return true;
        }
        return firstRun.equals(today);
    }
}
