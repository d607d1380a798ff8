// Stand-in for Google Mobile Ads (not served by Maven Central): the test ads carry no video.
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The SDK answers from the ad; this one never reports video.
     */
    public boolean hasVideoContent() {
        return false;
    }
}
