// Stand-in for the Adfurikun movie reward bridge (not served by Maven Central): it takes the
// activity's lifecycle calls; with no ad server there is nothing for them to do.
package jp.tjkapp.adfurikun.moviereward.cocos2dx;

import android.app.Activity;

public class AdfurikunRewardActivityBridge {
    public AdfurikunRewardActivityBridge(Activity activity) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}
}
