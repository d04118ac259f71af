/*
 * Personalisation screen with one switch whose state lives in the preferences file named semang.
 * The state is read when the screen opens and written on every change.
 */
package com.ixleto.colorblind;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;

import util.PrefsStore;

/**
 * Personalisation screen: one switch for personalised recommendations, kept in PrefsStore.
 */
public class GeXingHuaActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gexinghua);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final PrefsStore prefs = new PrefsStore(this, "semang");
        Switch personalized = findViewById(R.id.switch_personalized);
        // The stored state is set before the listener is attached, so this first setChecked writes
        // nothing back.
        personalized.setChecked(prefs.isPersonalizedOn());
        personalized.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved at once on each toggle, and a new instance of the screen reads it back in
                // onCreate.
                prefs.setPersonalizedOn(isChecked);
            }
        });
    }
}
