/*
 * Stand-in for the ad SDK, which no registry here serves: only the members that the app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/** A dialog that shows the app's own dislike layout. */
public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract int[] getTTDislikeListViewIds();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; unlike the SDK, the list ids and layout params go unread.
        setContentView(getLayoutId());
    }

    /** The SDK's own personalisation screen is not rebuilt: this only closes the dialog. */
    public void startPersonalizePromptActivity() {
        dismiss();
    }
}
