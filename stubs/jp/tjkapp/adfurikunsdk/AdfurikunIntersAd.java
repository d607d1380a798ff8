// Stand-in for the Adfurikun SDK (not served by Maven Central): keeps the interstitial settings
// added; showing one that exists shows and closes it at once, any other index is an error.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdfurikunIntersAd {
    private static final int ERROR_NO_SETTING = 1;
    private static final List<String> settings = new ArrayList<>();

    public static void addIntersAdSetting(Activity activity, String appId, String titleBarText,
            int layoutMode, int maxCount, String option1, String option2) {
        settings.add(appId);
    }

    public static void showIntersAd(Activity activity, int index, OnAdfurikunIntersAdFinishListener listener) {
        if (index < settings.size()) {
            listener.onAdfurikunIntersAdClose(index);
        } else {
            listener.onAdfurikunIntersAdError(index, ERROR_NO_SETTING);
        }
    }

    public static void adfurikunIntersAdFinalizeAll() {
        settings.clear();
    }
}
