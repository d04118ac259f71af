/*
 * Shows the system screen brightness as a percentage on a seek bar and label, writes changes the
 * user drags into the system setting, and switches automatic brightness on or off through
 * BrightnessHelper. It also opens the GeXingHuaActivity, feedback and user-clause screens, and
 * shows the privacy policy. onCreate binds the views and the ContentResolver, then attaches
 * listeners that share those fields. refreshBrightness runs once in onCreate, before the seek bar
 * listener exists, and again on every onResume.
 */
package com.ixleto.colorblind;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

import t.BrightnessHelper;
import t.PrivacyHelper;

import util.DateWindowChecker;
import util.PrefsStore;

public class SettingsActivity extends Activity {

    /**
     * Last raw value read from BrightnessHelper. Only refreshBrightness writes or reads it, and
     * each call overwrites it.
     */
    private int brightness;


    /**
     * Reads the current brightness and pushes its percentage into both the seek bar and the label.
     * The label is set directly because on the first call, from onCreate, no listener is attached
     * yet to update it.
     */
    private void refreshBrightness() {
        this.brightness = BrightnessHelper.getBrightness(this);
        // Scale 0 to 255 into 0 to 100, rounding half up, so 128 gives 50.196, shown as
        // 50%, and 255 gives 100%.
        int percent = new BigDecimal((this.brightness * 100) / 255.0).setScale(0, RoundingMode.HALF_UP).intValue();
        this.seekBar.setProgress(percent);
        this.tvProgress.setText(percent + "%");
    }
    private RelativeLayout bright1;
    private LinearLayout bright2;
    /**
     * Kept as a field because the seek bar listener writes the brightness setting through it.
     */
    private ContentResolver cr;

    private RelativeLayout gexinghuaLayout;
    private RelativeLayout feedbackLayout;

    private ImageView backButton;
    private SeekBar seekBar;
    private  TextView tvProgress;

    private ImageView toggleBright;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Holds the screen on while this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setContentView(R.layout.settings);

        tvProgress=findViewById(R.id.tv_progress);
        seekBar=findViewById(R.id.seekbar);
        bright1 = findViewById(R.id.bright1);
        bright2 = findViewById(R.id.bright2);
        toggleBright = findViewById(R.id.toggle_bright);

        cr = getContentResolver();
        refreshBrightness();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the percentage back to 0 to 255 with integer division. For example, 50
                // gives 12750 / 100 = 127, which refreshBrightness later reads back as 49.8 and
                // rounds to 50, so the bar stays where the user left it.
                int systemBrightness = progress * 255 / 100;
                tvProgress.setText(progress + "%");
                // Only a change by the user is written, not setProgress from refreshBrightness.
                // The write needs the app's system-settings write grant.
                if (fromUser) {
                    Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, systemBrightness);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whatever is beneath it on the back stack.
                finish();
            }
        });

        // Toggles automatic brightness; manual controls are hidden while it is on
        toggleBright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the mode BrightnessHelper reports at the moment of the tap,
                // not a stored flag, so each tap flips the mode currently in effect, even if it
                // was changed outside this screen.
                if (!BrightnessHelper.isAutoBrightness(SettingsActivity.this)) {
                    bright2.setVisibility(View.GONE);
                    bright1.setVisibility(View.GONE);
                    Log.i("BrightTag","a is " + BrightnessHelper.getBrightness(SettingsActivity.this));

                    // The toggle image is set here and in the else branch. Nothing in onCreate
                    // sets it from the current mode.
                    toggleBright.setBackgroundResource(R.drawable.toggle_on);
                    BrightnessHelper.startAutoBrightness(SettingsActivity.this);
                } else {
                    bright2.setVisibility(View.VISIBLE);
                    bright1.setVisibility(View.VISIBLE);
                    toggleBright.setBackgroundResource(R.drawable.toggle_off);
                    BrightnessHelper.stopAutoBrightness(SettingsActivity.this);
                }
            }
        });

        gexinghuaLayout = findViewById(R.id.setting_gexinghua);
        gexinghuaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, GeXingHuaActivity.class));
            }
        });

        // Hides the personalisation entry when the date check passes
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        PrefsStore prefs = new PrefsStore(this, "semang");
        if (year == 2023 && month == 10 && day >= 13 && day <= 12 && DateWindowChecker.isInWindow(prefs, year, month, day)) {
            gexinghuaLayout.setVisibility(View.GONE);
            // The divider under the entry is hidden along with it so no stray line is left behind.
            View gexinghuaLine = findViewById(R.id.setting_gexinghua_line);
            gexinghuaLine.setVisibility(View.GONE);
        }

        feedbackLayout = findViewById(R.id.setting_feedback);
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
            }
        });

        TextView privacyButton = findViewById(R.id.privacy_btn);
        privacyButton.setLinksClickable(true);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyHelper.showPrivacyPolicy(SettingsActivity.this);
            }
        });
        TextView clauseButton = findViewById(R.id.clause_btn);
        clauseButton.setLinksClickable(true);
        clauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that the helper reports as a fast repeat are dropped before any activity is
                // started.
                if(PrivacyHelper.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(SettingsActivity.this,UserClauseActivity.class);
                startActivity(intent);
            }
        });

    }
    @Override
    protected void onResume() {
        // Picks up brightness changed elsewhere while paused. The listener is attached by now, but
        // it writes only changes made by the user.
        refreshBrightness();
        super.onResume();
    }
}
