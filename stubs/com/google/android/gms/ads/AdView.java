/*
 * Stand-in for the ads library's banner view (the ads library is not served here): a plain View a
 * layout can inflate. No ad service is reachable, so loadAd loads nothing and the banner stays
 * empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
