// Stand-in for the ad service's SDK (not rebuilt): a plain view that serves no banner;
// a load succeeds at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // The SDK loads asynchronously.
        loaded = true;
    }
}
