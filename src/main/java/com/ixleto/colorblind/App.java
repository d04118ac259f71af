/*
 * Starts the ad SDK in Application.onCreate, which runs once per process before any activity is
 * created.
 */
package com.ixleto.colorblind;

import android.app.Application;

import app.dislike.AdSdkHelper;

/**
 * Starts the ad SDK once, before any screen asks AdSdkHelper for its ad manager.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdSdkHelper.init(this);
    }
}
