/*
 * Robolectric tests that call AppActivity's static bridge methods and lifecycle, then check the
 * effects: ad view visibility and rotation, counted log lines, scheduled alarms, posted
 * notifications and started intents. Each test gets a fresh activity from launch, and its
 * controller later sends focus changes and teardown. Any check that depends on a bridge call
 * taking effect goes through await, which polls while draining the main looper. fetch instead
 * moves the looper clock on one second so that delayed ad loads finish.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

import org.cocos2dx.jamms.tea.party.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    
    /**
     * Set by launch and reused by tests that send window focus or lifecycle events to the same
     * activity; it is null until launch runs.
     */
    private ActivityController<AppActivity> controller;
    
    private AppActivity launch() {
        // setup runs create, start, post-create and resume and makes the window visible, so the
        // content views exist when this returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }
    
    // The static methods post from a thread of their own: wait for the post, then run it.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms real sleep plus a looper drain, about five seconds, before
        // the final assert fails the test; the sleep lets the other thread reach its post, which
        // idle then runs.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
    
    // The ad stand-ins complete a load a second after it starts.
    private static void fetch() {
        // idleFor moves Robolectric's clock ahead and runs every task due by then, so loads posted
        // with a 1000 ms delay finish without real waiting; a load started after this call needs
        // another fetch.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
    
    /**
     * Only direct children of android.R.id.content count, in the order they were added; a view
     * nested deeper is not found.
     */
    private static <T extends View> List<T> contentViews(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<T> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                views.add(type.cast(content.getChildAt(i)));
            }
        }
        return views;
    }
    
    /**
     * True only if every view is INVISIBLE; GONE counts as not hidden, and an empty argument list
     * gives true.
     */
    private static boolean hidden(View... views) {
        for (View view : views) {
            if (view.getVisibility() != View.INVISIBLE) {
                return false;
            }
        }
        return true;
    }
    
    private static long logged(String message) {
        // Matches by prefix, so messages with details appended still count; the result is a
        // running total within the test, which is why a later check expects 2 loads.
        return ShadowLog.getLogsForTag("debug").stream().filter(item -> item.msg.startsWith(message)).count();
    }
    
    private static OnAdfurikunIntersAdFinishListener recorder(List<String> calls) {
        // Records each listener method name in call order so a test can compare the whole
        // sequence; every call returns null.
        return (OnAdfurikunIntersAdFinishListener) Proxy.newProxyInstance(AppActivityTest.class.getClassLoader(),
                new Class<?>[] {OnAdfurikunIntersAdFinishListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }
    
    @Test
    public void launch_addsHiddenBannersAndKeepsTheScreenOnWithoutNavigationBar() throws Exception {
        AppActivity activity = launch();
        List<AdView> adViews = contentViews(activity, AdView.class);
        List<AdfurikunLayout> adfurikun = contentViews(activity, AdfurikunLayout.class);
        assertEquals(2, adViews.size());
        assertEquals(1, adfurikun.size());
        await(() -> hidden(adViews.get(0), adViews.get(1), adfurikun.get(0)));
        assertTrue(new File(activity.getFilesDir(), "share").isDirectory());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }
    
    @Test
    public void banners_showAndHide_headerHideAlsoStopsTheAdfurikunHeader() throws Exception {
        AppActivity activity = launch();
        View footer = contentViews(activity, AdView.class).get(0);
        View header = contentViews(activity, AdView.class).get(1);
        AdfurikunLayout adHeader = contentViews(activity, AdfurikunLayout.class).get(0);
        await(() -> hidden(footer, header, adHeader));
        
        AppActivity.showFooterBanner();
        AppActivity.showHeaderBanner();
        AppActivity.showHeaderAdBanner();
        // isShown also needs every ancestor to be visible and the view to be attached, which is
        // stricter than reading its own visibility.
        await(() -> footer.isShown() && header.isShown() && adHeader.isShown() && adHeader.isRotating());
        
        AppActivity.hideFooterBanner();
        // No separate call hides the Adfurikun header: hideHeaderBanner must hide it and stop its
        // rotation too, as the next await checks.
        AppActivity.hideHeaderBanner();
        await(() -> hidden(footer, header, adHeader) && !adHeader.isRotating());
    }
    
    @Test
    public void interstitial_showsOnlyOnceLoaded_andLoadsTheNextAfterClose() throws Exception {
        launch();
        // No fetch has run yet, so the load begun at launch is still pending and the call must log
        // that the ad was not ready instead of opening it.
        AppActivity.showIntersAd();
        await(() -> logged("Interstitial ad was not ready") == 1);
        assertEquals(0, logged("onAdOpened()"));
        
        fetch();
        // After the one-second load, this show opens and closes the ad in one go, because
        // InterstitialAd.show fires onAdOpened and then onAdClosed.
        AppActivity.showIntersAd();
        await(() -> logged("onAdClosed()") == 1);
        assertEquals(1, logged("onAdOpened()"));
        fetch();
        // Two loads mean that the close handler started a new load, which this second fetch
        // completed.
        assertEquals(2, logged("onAdLoaded()"));
    }
    
    @Test
    public void interstitial_thatFailedToLoadOffline_loadsAgainOnTheNextShow() throws Exception {
        AppActivity activity = launch();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // InterstitialAd reads the network when the delayed load completes, not when it starts, so
        // removing it now still makes the launch load fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fetch();
        assertEquals(1, logged("onAdFailedToLoad()"));
        
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is back but nothing is loading, so this show finds no ad and must start a
        // new load, which the following fetch completes.
        AppActivity.showIntersAd();
        await(() -> logged("Interstitial ad was not ready") == 1);
        fetch();
        AppActivity.showIntersAd();
        await(() -> logged("onAdOpened()") == 1);
    }
    
    @Test
    public void adfurikunPopup_closeFinalisesTheSettings() {
        AppActivity activity = launch();
        List<String> calls = new ArrayList<>();
        AdfurikunIntersAd.showIntersAd(activity, AppActivity.INTERSAD_DEFAULT, recorder(calls));
        // Launch must have added a setting at INTERSAD_DEFAULT, so the first show reports a close;
        // closing the popup must finalise every setting, so the same index then reports an error.
        AppActivity.showAdfurikunPopup();
        AdfurikunIntersAd.showIntersAd(activity, AppActivity.INTERSAD_DEFAULT, recorder(calls));
        assertEquals(Arrays.asList("onAdfurikunIntersAdClose", "onAdfurikunIntersAdError"), calls);
    }
    
    @Test
    public void rewardedVideo_rewardsThenReloads() throws Exception {
        launch();
        fetch();
        AppActivity.showRewardedVideoAd();
        await(AppActivity::isFinishRewardedVideoAd);
        // The closed video is gone until the next load completes.
        assertFalse(AppActivity.isLoadedRewardedVideoAd());
        fetch();
        assertTrue(AppActivity.isLoadedRewardedVideoAd());
    }
    
    @Test
    public void phone_firstFocusPlacesTwoHiddenNativeAds_thatThePanelCallsToggle() throws Exception {
        AppActivity activity = launch();
        controller.windowFocusChanged(true);
        fetch();
        List<UnifiedNativeAdView> ads = contentViews(activity, UnifiedNativeAdView.class);
        assertEquals(2, ads.size());
        // Expected positions come from getCGRectArray with the same inputs, so the test follows
        // that method rather than fixed pixels; a delta of 0 demands exact float equality.
        float[][] rects = {AppActivity.getCGRectArray(320.0f, 390.0f, 640.0f, 480.0f),
                AppActivity.getCGRectArray(424.0f, 631.0f, 640.0f, 480.0f)};
        float[] scales = {17f / 32.0f, 0.221875f};
        for (int i = 0; i < 2; i++) {
            UnifiedNativeAdView ad = ads.get(i);
            // The headlines 'Test ad 1' and 'Test ad 2' tie each view's index to the order in
            // which AdLoader delivered the ads.
            assertEquals("Test ad " + (i + 1), ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
            assertTrue(hidden(ad));
            assertEquals(rects[i][0], ad.getTranslationX(), 0.0f);
            assertEquals(rects[i][1], ad.getTranslationY(), 0.0f);
            assertEquals(scales[i], ad.getScaleX(), 0.0f);
        }
        
        AppActivity.showPanelView1();
        AppActivity.showPanelView2();
        await(() -> ads.get(0).isShown() && ads.get(1).isShown());
        AppActivity.hidePanelView2();
        await(() -> hidden(ads.get(1)));
        assertTrue(ads.get(0).isShown());
        
        // A later focus change loads no more native ads.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        fetch();
        assertEquals(2, contentViews(activity, UnifiedNativeAdView.class).size());
    }
    
    /**
     * The ja-sw600dp qualifiers give a Japanese locale and a smallest width of 600 dp, where focus
     * must add Adfurikun panels and no native ads.
     */
    @Test
    @Config(qualifiers = "ja-sw600dp")
    public void japaneseTablet_focusCreatesHiddenAdfurikunPanels_thatThePanelCallsToggle() throws Exception {
        AppActivity activity = launch();
        controller.windowFocusChanged(true);
        List<AdfurikunLayout> layouts = contentViews(activity, AdfurikunLayout.class);
        // Index 0 is the header layout from launch, and the two panels added on focus follow it.
        assertEquals(3, layouts.size());
        AdfurikunLayout panel1 = layouts.get(1);
        AdfurikunLayout panel2 = layouts.get(2);
        assertTrue(hidden(panel1, panel2) && !panel1.isRotating() && !panel2.isRotating());
        
        AppActivity.showPanelView1();
        await(() -> panel1.isShown() && panel1.isRotating());
        AppActivity.hidePanelView1();
        await(() -> hidden(panel1) && !panel1.isRotating());
        assertTrue(contentViews(activity, UnifiedNativeAdView.class).isEmpty());
    }
    
    @Test
    public void push_schedulesTheNotificationADayAhead_andDeletePushCancelsIt() {
        AppActivity activity = launch();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // AppActivity, instrumented, reads Robolectric's clock.
        long now = ShadowSystem.currentTimeMillis();
        AppActivity.push("Come back", 0, 7);
        // A second push with the same id replaces the first alarm, so one alarm remains and its
        // notification carries the later text.
        AppActivity.push("Tea is ready", 0, 7);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The clock read before the pushes plus 86,400,000 ms; this holds exactly because
        // Robolectric's clock only moves when told to.
        assertEquals(now + 24 * 60 * 60 * 1000L, alarm.getTriggerAtMs());
        
        // Runs the receiver by hand with the intent saved in the alarm's PendingIntent, in place
        // of the alarm firing.
        new LocalNotificationReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Tea is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        
        AppActivity.deletePush(7);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
    
    @Test
    public void jumpUrl_opensTheUrl() {
        AppActivity activity = launch();
        AppActivity.jumpUrl("https://example.com/page");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/page", opened.getDataString());
    }
    
    @Test
    public void openTweetDialog_sendsTheText_orOpensTheWebIntentWhenNoAppTakesIt() {
        AppActivity activity = launch();
        // Robolectric records a started activity even when no app resolves it, so the share intent
        // is captured here.
        AppActivity.openTweetDialog("I won");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("I won", sent.getStringExtra(Intent.EXTRA_TEXT));
        
        // From here on, a start that no activity resolves throws, so the unresolved share makes
        // openTweetDialog fall back to the web intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The browser filter takes only http, so the fallback URL must use that scheme to resolve.
        filter.addDataScheme("http");
        packageManager.addIntentFilterForActivity(browser, filter);
        AppActivity.openTweetDialog("Tom & Jerry #1");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // getQueryParameter decodes the value, so '&' and '#' must have been percent-encoded for
        // the whole text to come back; startsWith allows text appended after it.
        assertTrue(web.getData().getQueryParameter("text").startsWith("Tom & Jerry #1"));
    }
    
    @Test
    public void backKey_setsTheFlagWithoutFinishing_andOtherKeysClearIt() {
        AppActivity activity = launch();
        // A full back press, down then up, must set the flag and leave the activity open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(AppActivity.isBackKeySelected());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(AppActivity.isBackKeySelected());
    }
    
    @Test
    public void destroy_finalisesTheAdfurikunInterstitials() {
        AppActivity activity = launch();
        // Teardown through onDestroy must finalise every Adfurikun interstitial setting, so that
        // showing any index afterwards reports only an error.
        controller.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        AdfurikunIntersAd.showIntersAd(activity, AppActivity.INTERSAD_DEFAULT, recorder(calls));
        assertEquals(Arrays.asList("onAdfurikunIntersAdError"), calls);
    }
}
