// Stand-in for the Adfurikun SDK (not served by Maven Central): a FrameLayout that keeps its app
// key and whether it rotates its ads; no ad is fetched.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {
    private String appKey;
    private boolean rotating;

    public AdfurikunLayout(Context context) {
        super(context);
    }

    public void setAdfurikunAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void startRotateAd() {
        rotating = true;
    }

    public void restartRotateAd() {
        rotating = true;
    }

    public void stopRotateAd() {
        rotating = false;
    }

    public boolean isRotating() {
        return rotating;
    }

    public void onResume() {
        // No ad server: there is nothing to refresh.
    }
}
