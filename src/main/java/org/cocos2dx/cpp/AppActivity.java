/*
 * Hosts the cocos2d-x game by loading its native library, and exposes static methods that reach
 * the single running instance through me. Those methods drive ads, local notifications, sharing,
 * URL opening and back-key state. onCreate must run first: it sets me and sContext, sizes the
 * native-ad arrays, adds hidden AdMob header and footer banners plus a hidden Adfurikun header,
 * and starts loading the AdMob interstitial and rewarded ads. Most show and hide methods start a
 * thread that only posts a Runnable to mHandler, so the view change happens later on that
 * handler's thread and the caller returns at once. Panel slots are filled on window focus changes,
 * and static flags that listener callbacks update carry the rewarded-ad state to the polling
 * methods.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.tjkapp.adfurikun.moviereward.cocos2dx.AdfurikunRewardActivityBridge;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

import org.cocos2dx.jamms.tea.party.R;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements OnAdfurikunIntersAdFinishListener {
    
    static {
        // Runs when the class is first initialized, which is before onCreate, so the native
        // methods declared below can resolve against this library.
        System.loadLibrary("cocos2dcpp");
    }
    
    /**
     * These five methods are only declared here; their bodies live in the loaded native library.
     */
    public static native void provideIncentive();
    public static native void savePay();
    public static native boolean isJapan();
    public static native void showAlert(String str);
    public static native void showFrameLayer();
    
    public static void setupMovie() {}
    public static void showMovie() {}
    
    /**
     * Shows the Adfurikun interstitial set up in onCreate and passes this activity as the finish
     * listener. Unlike most show methods here, it runs on the calling thread instead of posting to
     * mHandler. It reads me, so it needs onCreate to have run.
     */
    public static void showAdfurikunPopup() {
        AdfurikunIntersAd.showIntersAd(me, AppActivity.INTERSAD_DEFAULT, (AppActivity) me);
    }
    
    // 広告ID
    private final static String ADMOB_REWARD_ID = "YOUR_ADMOB_REWARD_UNIT_ID";
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    
    public static final String INTERSTITIAL_ID = "YOUR_ADFURIKUN_INTERSTITIAL_APP_ID"; // アドフリ全画面広告
    public static final String INTERSAD_TITLEBAR_TEXT = "おすすめ"; // 広告のタイトルテキスト
    public static final int INTERSAD_CUSTOM = 1;
    public static final int INTERSAD_DEFAULT = 0;
    public static final int INTERSAD_DEFAULT_FREQUENCY = 1;
    public static final int INTERSAD_DEFAULT_MAX = 0;

    public static final String HEADER_BANNER_ID = ""; //AdMobヘッダ
    public static final String FOOTER_BANNER_ID = "";// AdMobフォッタ
    
    public static final String PANEL_ID_1 = "YOUR_ADFURIKUN_PANEL_APP_ID";
    public static final String PANEL_ID_2 = "YOUR_ADFURIKUN_PANEL_APP_ID";
    public static final String PANEL_ID_3 = "YOUR_ADFURIKUN_PANEL_APP_ID";
    public static final String PANEL_ID_4 = "YOUR_ADFURIKUN_PANEL_APP_ID";
    public static final String PANEL_ID_5 = "YOUR_ADFURIKUN_PANEL_APP_ID";
    public static final String PANEL_ID_6 = "YOUR_ADFURIKUN_PANEL_APP_ID";
    
    private static final String ADMOB_NATIVE_ADVANCE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
    
    /**
     * onCreate sizes the native view array and the rect table with one extra slot, which gives six
     * entries, indices 0 to 5. Those are exactly the indices that showPanelView1 through
     * showPanelView6 and the matching hide methods read.
     */
    public static final int NUMBER_OF_ADS = 5;
    
    private AdLoader adLoader;
    
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    
    private static float HEADER_BANNER_Y = 0;
    private static float FOOTER_BANNER_Y = 0;
    
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    
    /**
     * These static views are created in onCreate and read by static methods. Any static method
     * that touches them before onCreate has run finds them null.
     */
    private static AdView _headerBannerView;
    private static AdView _footerBannerView;
    
    /**
     * Set in onCreate to the running activity so the static methods can reach it. A newer onCreate
     * call replaces the value.
     */
    private static Cocos2dxActivity me;
    private static Context sContext;
    
    private static AdfurikunLayout _headerAdBannerView;
    
    private static AdfurikunLayout _panelView1;
    private static AdfurikunLayout _panelView2;
    private static AdfurikunLayout _panelView3;
    private static AdfurikunLayout _panelView4;
    private static AdfurikunLayout _panelView5;
    private static AdfurikunLayout _panelView6;
    
    /**
     * Geometry for the native ad slots. Each row of _nativeAdViewSizeList holds x offset, y
     * offset, width and height as returned by getCGRectArray. _nativeAdViewScaleList holds the
     * view scale for the slot with the same index. _nativeAdViewList keeps each added view so the
     * panel show and hide methods can toggle it.
     */
    private static float[] _nativeAdViewScaleList = null;
    private static float[][] _nativeAdViewSizeList = null;
    private static FrameLayout[] _nativeAdViewList = null;
    /**
     * Measured in dp. onCreate multiplies it by the display density to get the Adfurikun header
     * height in pixels.
     */
    private static final int AD_HEIGHT = 50;
    
    /**
     * Index of the next native ad slot to fill. populateUnifiedNativeAdView increments it once per
     * ad that arrives.
     */
    int _nativeAdCount = 0;

    /**
     * Created during class initialization, so it is bound to the looper of the thread that
     * initialized the class. Every Runnable posted by the static show and hide methods runs there.
     */
    private static Handler mHandler = new Handler();
    
    AdfurikunRewardActivityBridge mAdfurikunRewardBridge;
    private static boolean backKeySelected;
    private static RewardedVideoAd mRewardedVideoAd;
    /**
     * Set false in onRewardedVideoStarted and true in onRewarded. It stays true after the video
     * closes, until the next video starts.
     */
    private static boolean _isFinish;
    private static boolean isLoadedRewardedVideoAd = false;
    /**
     * Returns the cached flag when it is true. Otherwise it queues another loadAd and returns
     * false straight away, so a caller has to poll. The flag only becomes true in
     * onRewardedVideoAdLoaded, so every call made while it is false queues one more load request.
     */
    public static boolean isLoadedRewardedVideoAd() {
        if (isLoadedRewardedVideoAd) {
            return true;
        }
        // The new thread does nothing but post to mHandler, so the load itself runs on the
        // handler's thread and this method never waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRewardedVideoAd.loadAd(ADMOB_REWARD_ID,
                                new AdRequest.Builder().build());
                    }
                });
            }
        }).start();
        
        return false;
    }
    
    /**
     * Lets the caller learn whether the last video paid out: true once onRewarded has fired, false
     * again as soon as another video starts.
     */
    public static boolean isFinishRewardedVideoAd() {
        return _isFinish;
    }
    
    /**
     * Posts the show call to mHandler and returns immediately. No check of isLoadedRewardedVideoAd
     * is made here, so the caller decides when an ad is ready.
     */
    public static void showRewardedVideoAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRewardedVideoAd.show();
                    }
                });
            }
        }).start();
    }
    
    private static InterstitialAd interstitialAd;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // reward
        MobileAds.initialize(this, ADMOB_APP_ID);
        // Takes the rewarded-ad singleton early, but its listener is only attached further down,
        // right before the first loadAd, so no load callback arrives without a listener.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        // Must be assigned before setNavigationbarHide and the banner hide calls below, since they
        // read me.
        me = this;
        sContext = this;
        // The flag is static, so a value left by an earlier activity instance would otherwise
        // carry over.
        AppActivity.setBackKeySelected(false);
        
        mAdfurikunRewardBridge = new AdfurikunRewardActivityBridge(this);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setNavigationbarHide();
        
        _nativeAdViewList = new FrameLayout[NUMBER_OF_ADS + 1];
        
        _nativeAdViewSizeList = new float[NUMBER_OF_ADS + 1][5];
        
        // Makes a "share" folder under the app's internal files directory. mkdirs leaves an
        // existing folder as it is.
        new File(me.getFilesDir(), "share").mkdirs();
        
        // A smallest width of 600dp or more counts as a tablet. onWindowFocusChanged repeats the
        // same test.
        boolean isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        
        final FrameLayout.LayoutParams footerLayout =
                new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        
        footerLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        _footerBannerView = new AdView(this);
        // Uses the fixed BANNER size on phones at API 18 or lower, and SMART_BANNER on tablets or
        // on API 19 and up. The header banner below uses the same choice.
        _footerBannerView.setAdSize(!isTablet && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 ? AdSize.BANNER : AdSize.SMART_BANNER);
        _footerBannerView.setAdUnitId("YOUR_ADMOB_FOOTER_BANNER_UNIT_ID");
        
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice("Test Device ID")
                .build();
        // The footer starts loading now but is hidden by hideFooterBanner further down until
        // showFooterBanner is called.
        _footerBannerView.loadAd(adRequest);
        _footerBannerView.setBackgroundColor(Color.TRANSPARENT);
        addContentView(_footerBannerView, footerLayout);
        
        final FrameLayout.LayoutParams headerLayout =
                new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        
        headerLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        _headerBannerView = new AdView(this);
        _headerBannerView.setAdSize(!isTablet && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 ? AdSize.BANNER : AdSize.SMART_BANNER);
        _headerBannerView.setAdUnitId("YOUR_ADMOB_HEADER_BANNER_UNIT_ID");
        adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice("Test Device ID")
                .build();
        _headerBannerView.loadAd(adRequest);
        _headerBannerView.setBackgroundColor(Color.TRANSPARENT);
        addContentView(_headerBannerView, headerLayout);
        
        // Sizes the Adfurikun header from the screen density. With density 2.0 the height is
        // (int)(100.5) = 100 px, and the width is (int)(100.5 × 6.4) − 3 = 643 − 3 = 640 px.
        float density = this.getResources().getDisplayMetrics().density;
        final FrameLayout.LayoutParams adHeaderLayout =
                new FrameLayout.LayoutParams(
                        (int)((density * AD_HEIGHT + 0.5f) * 6.4)-3,
                        (int)(density * AD_HEIGHT + 0.5f));
        
        adHeaderLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        _headerAdBannerView = new AdfurikunLayout(me.getApplicationContext());
        _headerAdBannerView.setTranslationY(0.0f);
        me.addContentView(_headerAdBannerView, adHeaderLayout);
        _headerAdBannerView.setAdfurikunAppKey("");
        _headerAdBannerView.onResume();
        // Both hide calls only post to mHandler, so the banners added visible above turn invisible
        // when that message runs, not during this line.
        hideFooterBanner();
        hideHeaderBanner();
        
        // Registers the Adfurikun interstitial that showAdfurikunPopup later shows.
        // onAdfurikunIntersAdClose and onDestroy finalize every registered interstitial.
        AdfurikunIntersAd.addIntersAdSetting(this, AppActivity.INTERSTITIAL_ID, AppActivity.INTERSAD_TITLEBAR_TEXT, AppActivity.INTERSAD_CUSTOM, AppActivity.INTERSAD_DEFAULT_MAX, "", "");
        
        
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        
        // Most callbacks only log. onAdClosed also starts a fresh load, so the next showIntersAd
        // can find an ad ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("debug", "onAdLoaded()");
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("debug", "onAdFailedToLoad()");
            }
            
            @Override
            public void onAdOpened() {
                Log.d("debug", "onAdOpened()");
            }
            
            @Override
            public void onAdLeftApplication() {
                Log.d("debug", "");
            }
            
            @Override
            public void onAdClosed() {
                Log.d("debug", "onAdClosed()");
                loadInterstitial();
            }
        });
        
        // First interstitial load. Later loads come from onAdClosed or from showIntersAd when
        // nothing is loaded.
        loadInterstitial();
        
        
        // Keeps isLoadedRewardedVideoAd and _isFinish in step with the ad lifecycle. These two
        // flags are the only rewarded state that the static polling methods read.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
        {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Stores what the ad reports rather than a plain true.
                isLoadedRewardedVideoAd = mRewardedVideoAd.isLoaded();
            }
            
            @Override
            public void onRewardedVideoAdOpened() {
            }
            
            @Override
            public void onRewardedVideoStarted() {
                _isFinish = false;
            }
            
            @Override
            public void onRewardedVideoAdClosed() {
                // A shown ad is used up. Clearing the flag before reloading makes
                // isLoadedRewardedVideoAd report false until the next load callback arrives.
                isLoadedRewardedVideoAd = false;
                mRewardedVideoAd.loadAd(ADMOB_REWARD_ID,
                        new AdRequest.Builder().build());
            }
            
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Reward the user.
                _isFinish = true;
            }
            
            @Override
            public void onRewardedVideoAdLeftApplication() {
            }
            
            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }
            
            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        
        // The first rewarded load is issued only after the listener is set, so
        // onRewardedVideoAdLoaded is sure to update the flag.
        mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
    }
    
    /**
     * Sets the key, starts rotation and resumes the layout. createPanelView calls this and then
     * stops rotation at once, leaving the panel idle.
     */
    void setupAdfurikunLayout(AdfurikunLayout layout, String appKey) {
        layout.setAdfurikunAppKey(appKey);
        layout.startRotateAd();
        layout.onResume();
    }
    
    /**
     * Returns at once. The load check and the show run later on mHandler's thread.
     */
    public static void showIntersAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When no interstitial is loaded yet, this call shows nothing and starts
                        // a load, so one that failed before is tried again.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Log.d("debug", "Interstitial ad was not ready to be shown...... ");
                            ((AppActivity) me).loadInterstitial();
                        }
                    }
                });
            }
        }).start();
    }
    
    /**
     * Slot 0 holds a native ad after populateUnifiedNativeAdView has filled it, and that native
     * view takes priority. Otherwise the Adfurikun panel is used, and only when the default
     * locale's language is Japanese. If neither exists, nothing happens. The method indexes
     * _nativeAdViewList directly, so it needs onCreate to have created the array.
     */
    public static void showPanelView1() {
        if (_nativeAdViewList[0] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[0].setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView1 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The panel is laid out again and made visible before its rotation
                            // restarts.
                            _panelView1.requestLayout();
                            _panelView1.setVisibility(View.VISIBLE);
                            _panelView1.restartRotateAd();
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Mirrors showPanelView1. For the Adfurikun panel, rotation stops before the panel is hidden,
     * so a hidden panel does not keep rotating.
     */
    public static void hidePanelView1() {
        if (_nativeAdViewList[0] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[0].setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView1 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView1.stopRotateAd();
                            _panelView1.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Same rule as showPanelView1, using native slot 1 and _panelView2. The second native ad to
     * arrive lands in slot 1.
     */
    public static void showPanelView2() {
        if (_nativeAdViewList[1] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[1].setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView2 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView2.requestLayout();
                            _panelView2.setVisibility(View.VISIBLE);
                            _panelView2.restartRotateAd();
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Mirrors showPanelView2 for native slot 1 and _panelView2.
     */
    public static void hidePanelView2() {
        if (_nativeAdViewList[1] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[1].setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView2 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView2.stopRotateAd();
                            _panelView2.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Same rule as showPanelView1, using native slot 2 and _panelView3.
     */
    public static void showPanelView3() {
        if (_nativeAdViewList[2] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[2].setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView3 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView3.requestLayout();
                            _panelView3.setVisibility(View.VISIBLE);
                            _panelView3.restartRotateAd();
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Mirrors showPanelView3 for native slot 2 and _panelView3.
     */
    public static void hidePanelView3() {
        if (_nativeAdViewList[2] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[2].setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView3 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView3.stopRotateAd();
                            _panelView3.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Same rule as showPanelView1, using native slot 3 and _panelView4.
     */
    public static void showPanelView4() {
        if (_nativeAdViewList[3] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[3].setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView4 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView4.requestLayout();
                            _panelView4.setVisibility(View.VISIBLE);
                            _panelView4.restartRotateAd();
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Mirrors showPanelView4 for native slot 3 and _panelView4.
     */
    public static void hidePanelView4() {
        if (_nativeAdViewList[3] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[3].setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView4 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView4.stopRotateAd();
                            _panelView4.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Same rule as showPanelView1, using native slot 4 and _panelView5.
     */
    public static void showPanelView5() {
        if (_nativeAdViewList[4] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[4].setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView5 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView5.requestLayout();
                            _panelView5.setVisibility(View.VISIBLE);
                            _panelView5.restartRotateAd();
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Mirrors showPanelView5 for native slot 4 and _panelView5.
     */
    public static void hidePanelView5() {
        if (_nativeAdViewList[4] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[4].setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView5 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView5.stopRotateAd();
                            _panelView5.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Same rule as showPanelView1, using native slot 5, the last index the six-entry array has,
     * and _panelView6.
     */
    public static void showPanelView6() {
        if (_nativeAdViewList[5] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[5].setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView6 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView6.requestLayout();
                            _panelView6.setVisibility(View.VISIBLE);
                            _panelView6.restartRotateAd();
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Mirrors showPanelView6 for native slot 5 and _panelView6.
     */
    public static void hidePanelView6() {
        if (_nativeAdViewList[5] != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _nativeAdViewList[5].setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        } else if (_panelView6 != null && Locale.getDefault().getLanguage().equals("ja")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            _panelView6.stopRotateAd();
                            _panelView6.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        }
    }
    
    /**
     * Shows only the AdMob footer. The ad itself was already requested in onCreate.
     */
    public static void showFooterBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _footerBannerView.requestLayout();
                        _footerBannerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }
    
    public static void hideFooterBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _footerBannerView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * Shows only the AdMob header. The Adfurikun header has its own method, showHeaderAdBanner.
     */
    public static void showHeaderBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _headerBannerView.requestLayout();
                        _headerBannerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }
    
    /**
     * Restarts the rotation that hideHeaderBanner stopped, after making the Adfurikun header
     * visible.
     */
    public static void showHeaderAdBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _headerAdBannerView.requestLayout();
                        _headerAdBannerView.setVisibility(View.VISIBLE);
                        _headerAdBannerView.restartRotateAd();
                    }
                });
            }
        }).start();
    }

    /**
     * Hides both header kinds at once, the AdMob one and the Adfurikun one, and stops the
     * Adfurikun rotation.
     */
    public static void hideHeaderBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _headerBannerView.setVisibility(View.INVISIBLE);
                        _headerAdBannerView.stopRotateAd();
                        _headerAdBannerView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }).start();
    }
    
    // Maps a rect centred at (left, top) in 640x1136 design space to screen coordinates
    public static float[] getCGRectArray(float left, float top, float width, float height) {
        // Reads the decor view's current size, which is zero before the first layout pass. Example
        // with a 1280×2272 window: scale is 2, x and y are 0, and the rect (320, 390, 640, 480)
        // maps to x_offset 0, y_offset −300, width 1280 and height 960.
        View window = me.getWindow().getDecorView();
        float h = window.getHeight();
        float w = window.getWidth();
        // The scale comes from the height alone, so y works out to zero apart from float rounding.
        // Only x centres the 640-wide design area, either inside a wider window or overhanging a
        // narrower one.
        float scale = h / 1136.0f;
        float x = (w - 640.0f * scale) / 2.0f;
        float y = (h - 1136.0f * scale) / 2.0f;
        float x_offset = (float)(left * scale - width * 0.5 * scale) + x;
        // Negated because callers attach views with BOTTOM gravity, where a negative translationY
        // lifts the view. The design y is therefore measured upward from the bottom edge.
        float y_offset = -1.0f * ((float)(top * scale - height * 0.5 * scale) + y);
        float scale_w = width * scale;
        float scale_h = height * scale;
        return new float[]{x_offset, y_offset, scale_w, scale_h};
    }
    
    /**
     * Schedules a wake-up alarm 86,400 seconds (24 hours) from now. The notification id is also
     * the PendingIntent request code. Calling this again with the same id replaces the earlier
     * alarm because of FLAG_UPDATE_CURRENT.
     */
    public static void push(String message, int x, int notificationId) {
        // The message and id travel as extras to LocalNotificationReceiver when the alarm fires.
        PendingIntent pendingIntent = getPendingIntent(message, notificationId);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The trigger time is the current wall-clock time plus 60 × 60 × 24 = 86,400 seconds.
        calendar.add(Calendar.SECOND, 60 * 60 * 24);
        AlarmManager alarmManager = (AlarmManager) me.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
    
    public static void deletePush(int notificationId) {
        System.err.println("cancel");
        // Android matches PendingIntents by request code and intent target, not by extras, so a
        // null message still finds the alarm that push scheduled with the same id.
        PendingIntent pendingIntent = getPendingIntent(null, notificationId);
        
        AlarmManager alarmManager = (AlarmManager) me.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
    
    /**
     * The Intent uses the application context, and the request code is notificationId. With
     * FLAG_UPDATE_CURRENT, each call also rewrites the extras of an existing PendingIntent that
     * has the same request code.
     */
    private static PendingIntent getPendingIntent(String message, int notificationId) {
        System.err.println("getPendingIntent");
        Context context = me.getApplicationContext();
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("message", message);
        return PendingIntent.getBroadcast(me, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    /**
     * Hands the string to whatever activity handles ACTION_VIEW for the parsed URI. It goes
     * through me, so onCreate must have run.
     */
    public static void jumpUrl(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        me.startActivity(intent);
    }
    
    /**
     * Sizes the layout from frameSize[2] and [3] and places the view with frameSize[0] and [1] as
     * translations from the bottom-left. It adds the view, starts it through setupAdfurikunLayout,
     * then stops rotation and hides it. The panel stays idle until a showPanelView method restarts
     * it.
     */
    public AdfurikunLayout createPanelView(final AdfurikunLayout panelView, float[] frameSize, String key) {
        FrameLayout.LayoutParams layout =
                new FrameLayout.LayoutParams(
                        (int)frameSize[2], //サイズX
                        (int)frameSize[3]);//サイズY

        layout.gravity = Gravity.BOTTOM | Gravity.LEFT;
        
        AdfurikunLayout v = new AdfurikunLayout(me.getApplicationContext());
        v.setTranslationX(frameSize[0]);
        v.setTranslationY(frameSize[1]);
        addContentView(v, layout);
        setupAdfurikunLayout(v, key);
        v.stopRotateAd();
        
        v.setVisibility(View.INVISIBLE);
        
        return v;
    }
    
    public static void setNavigationbarHide() {
        // Sticky immersive mode exists from KitKat on; older SDKs keep their navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            me.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    
    /**
     * Returns the activity stored by onCreate, or null if onCreate has not run yet.
     */
    public static Context getContext() {
        return sContext;
    }
    
    public static void otherApp() {
    }
    
    /**
     * Offers the text to any app that accepts ACTION_SEND with an image/png type. If none is
     * installed, it opens a web share page in a browser, with the text URI-encoded and a fixed
     * suffix appended.
     */
    public static void openTweetDialog(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            me.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            System.err.println("no");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/intent/tweet?text=" + Uri.encode(text) + "ストアで検索！"));
            me.startActivity(webIntent);
        }
    }
    
    public static boolean isBackKeySelected() {
        return backKeySelected;
    }
    
    public static void setBackKeySelected(boolean backKeySelected) {
        AppActivity.backKeySelected = backKeySelected;
    }
    
    /**
     * The flag is true while a back key event is either pressed or released. Any other key, or any
     * other action type, clears it. The event is always passed on to the superclass afterwards,
     * and the flag is read through isBackKeySelected.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setBackKeySelected(true);
            } else {
                setBackKeySelected(false);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setBackKeySelected(true);
            } else {
                setBackKeySelected(false);
            }
        } else {
            setBackKeySelected(false);
        }
        
        return super.dispatchKeyEvent(event);
    }
    
    // 戻るボタンを無効化
    @Override
    public void onBackPressed() {
    }
    
    /**
     * Each call issues a new request with a plain AdRequest. Both onAdClosed and showIntersAd call
     * this.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        
    }
    
    @Override
    protected void onDestroy() {
        // The reward bridge is shut down before the superclass, and the Adfurikun interstitials
        // are finalized after it.
        mAdfurikunRewardBridge.onDestroy();
        super.onDestroy();
        AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        mAdfurikunRewardBridge.onStart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Applies the immersive flags again on every resume, so the navigation bar hides again
        // when the user returns.
        setNavigationbarHide();
        mAdfurikunRewardBridge.onResume();
    }
    
    @Override
    protected void onPause() {
        mAdfurikunRewardBridge.onPause();
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        mAdfurikunRewardBridge.onStop();
        super.onStop();
    }
    
    @Override
    public void onAdfurikunIntersAdClose(int intersAdIndex) {
        // Releases every Adfurikun interstitial registered through addIntersAdSetting.
        AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
    }
    
    @Override
    public void onAdfurikunIntersAdError(int intersAdIndex, int errorCode) {
        //表示失敗時
    }
    
    @Override
    public void onAdfurikunIntersAdCustomClose(int intersAdIndex) {
        //カスタムメニュー内の閉じるボタン押下時
    }
    
    @Override
    public void onAdfurikunIntersAdSkip(int intersAdIndex) {
        /*
		 * 動画広告にのみ適用されるコールバック
		 * INTERSAD_DEFAULTの場合：
		 * 動画再生後のポップアップの中で、スキップボタン押下時
		 * INTERSAD_CUSTOMの場合：
		 * 動画再生後、バナーサイズのボタン領域で表示される「あとでみる」ボタン押下時
		 */
    }
    
    @Override
    public void onAdfurikunIntersAdMaxEnd(int intersAdIndex) {
        //最大表示回数に達したときにコールバックされます
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change. It builds the panel geometry here because getCGRectArray
        // needs the decor view's laid-out size.
        super.onWindowFocusChanged(hasFocus);
        
        boolean isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // Row 0 of the rect table starts as all zeros. On a phone, the first focus change
        // therefore fills rows 0 and 1 and requests native ads. Any later focus change, once row 0
        // holds a non-zero x offset, and every focus change on a tablet, takes the else branch
        // instead.
        if (_nativeAdViewSizeList[0][0] == 0.0f && !isTablet) {
            _nativeAdViewSizeList[0] = getCGRectArray(320.0f, 390.0f, 640.0f, 480.0f);
            _nativeAdViewSizeList[1] = getCGRectArray(424.0f, 631.0f, 640.0f, 480.0f);
        
            // Index 0 and index 1 of this array scale the first and second native ad to arrive,
            // matching rect rows 0 and 1.
            _nativeAdViewScaleList = new float[2];
            _nativeAdViewScaleList[0] = 17f / 32.0f; //0.53125f
            _nativeAdViewScaleList[1] = 0.221875f;
        
            // refreshAd only starts the load. The views are built later in
            // populateUnifiedNativeAdView as each ad arrives.
            refreshAd();
        } else {
            // Adfurikun panels are created only for a Japanese locale and only while the field is
            // still null, so repeated focus changes do not add duplicates.
            if (_panelView1 == null && Locale.getDefault().getLanguage().equals("ja")) {
                _panelView1 = createPanelView(_panelView1, getCGRectArray(320.0f, 390.0f, 420.0f, 252.00002f), PANEL_ID_1);
            }
            if (_panelView2 == null && Locale.getDefault().getLanguage().equals("ja")) {
                _panelView2 = createPanelView(_panelView2, getCGRectArray(424.0f, 631.0f, 142f, 85.200005f), PANEL_ID_2);
            }
        }
    }
    
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        VideoController vc = nativeAd.getVideoController();
        
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        
        // With video content, the MediaView is registered and the image view is hidden. Otherwise
        // the first image is shown in the image view and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            
            List<NativeAd.Image> images = nativeAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }
        
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        
        // _nativeAdCount indexes the two-entry scale list and the rect rows 0 and 1, in the order
        // the ads arrive. refreshAd requests exactly two ads, which keeps _nativeAdCount within
        // those entries.
        adView.setScaleX(_nativeAdViewScaleList[_nativeAdCount]);
        adView.setScaleY(_nativeAdViewScaleList[_nativeAdCount]);
        
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
        
        float[] pos = _nativeAdViewSizeList[_nativeAdCount];

        FrameLayout.LayoutParams layout =
                new FrameLayout.LayoutParams(
                (int)pos[2],
                (int)pos[3]);
        adView.setTranslationX(pos[0]);
        adView.setTranslationY(pos[1]);
        // The view is added invisible. showPanelView1 or showPanelView2 reveals it through
        // _nativeAdViewList, depending on whether it arrived first or second.
        adView.setVisibility(View.INVISIBLE);

        layout.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addContentView(adView, layout);
        // Storing the view in its slot is what switches the panel show and hide methods for that
        // slot from the Adfurikun panel to this native view.
        _nativeAdViewList[_nativeAdCount] = adView;
        _nativeAdCount++;
    }
    
    private void refreshAd() {
        
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        
        // The loader registers listeners for three ad formats, but only the unified native
        // callback builds a view. The app-install and content callbacks, and the failure
        // listeners, do nothing.
        adLoader = new AdLoader.Builder(this, ADMOB_NATIVE_ADVANCE_UNIT_ID)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    }
                })
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        
                        UnifiedNativeAdView adView =
                                (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                        
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build())
                .build();
        
        // Asks for two ads, which matches the two rect rows and the two scale entries filled in
        // onWindowFocusChanged.
        adLoader.loadAds(new AdRequest.Builder().build(), 2);

    }
}
