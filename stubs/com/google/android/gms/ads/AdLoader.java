// Stand-in for Google Mobile Ads (not served by Maven Central): loadAds hands the unified listener
// that many plain test ads on the main looper after a second, as a fetch would. App install and
// content ads are never served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener) {
        this.unifiedListener = unifiedListener;
    }

    /**
     * The SDK instead requests ads over the network with this request, may deliver fewer than
     * maxNumberOfAds, and reports failures to the AdListener, which is dropped here.
     */
    public void loadAds(AdRequest request, final int maxNumberOfAds) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= maxNumberOfAds; i++) {
                    unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad " + i, "Open"));
                }
            }
        }, 1000);
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(unifiedListener);
        }
    }
}
