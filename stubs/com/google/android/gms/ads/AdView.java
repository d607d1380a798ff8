// Stand-in for Google Mobile Ads (not served by Maven Central): a banner is an empty FrameLayout,
// since no ad can be fetched here.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * No check here; the SDK throws if the size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        // No ad server: the banner keeps its empty view.
    }
}
