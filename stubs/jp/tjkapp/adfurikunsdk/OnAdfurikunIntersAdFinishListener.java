// Stand-in for the Adfurikun SDK (not served by Maven Central): the interstitial callbacks.
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
    void onAdfurikunIntersAdClose(int intersAdIndex);
    void onAdfurikunIntersAdError(int intersAdIndex, int errorCode);
    void onAdfurikunIntersAdCustomClose(int intersAdIndex);
    void onAdfurikunIntersAdSkip(int intersAdIndex);
    void onAdfurikunIntersAdMaxEnd(int intersAdIndex);
}
