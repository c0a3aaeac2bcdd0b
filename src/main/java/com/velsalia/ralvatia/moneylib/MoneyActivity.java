/*
 * Supplies the ad handling and WebView setup that MainActivity builds on. Once loadInterstitialAd
 * is first called, the interstitial keeps itself loaded: onAdLoaded fills _interstitialAd, a
 * failed load or show schedules a retry on _reloadAdTimer, and showing or dismissing an ad starts
 * the next load. showInterstitialAd and onAdLoaded share _shouldShowInterstitial, so a request
 * made while no ad is ready is served by the next ad. Timer callbacks are posted back through
 * runOnUiThread before they touch this state.
 */
package com.velsalia.ralvatia.moneylib;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Timer;
import java.util.TimerTask;

public class MoneyActivity extends AppCompatActivity {
    /**
     * Null while a load is in flight or after it failed; it is set only in onAdLoaded.
     */
    protected InterstitialAd _interstitialAd = null;
    /**
     * Set when a show is requested with no ad ready, and cleared once an ad is shown.
     */
    protected boolean _shouldShowInterstitial = false;
    /**
     * Holds the single pending retry; each new schedule cancels the previous timer, so at most one
     * retry is waiting.
     */
    private Timer _reloadAdTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void setupWebView(WebView targetWebView, JSInterface jsi) {
        // JavaScript must be on for the page's scripts to call the interface registered below.
        targetWebView.getSettings().setJavaScriptEnabled(true);
        targetWebView.getSettings().setLoadWithOverviewMode(true);
        targetWebView.getSettings().setUseWideViewPort(false);
        // Page scripts see jsi as the global object "moneysoft"; only its methods marked
        // @JavascriptInterface can be called.
        targetWebView.addJavascriptInterface(jsi, "moneysoft");
    }

    protected void loadAds() {
        // The completion listener is empty, so the ad loads that follow do not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    protected void loadInterstitialAd(final String unitId) {
        // Clearing first means a showInterstitialAd call during the load is deferred instead of
        // showing the old, already used ad.
        _interstitialAd = null;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                _interstitialAd = interstitialAd;
                _interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadInterstitialAd(unitId);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Retries the load 5 seconds after a failed show; the Timer thread hands
                        // back to the UI thread because loads and the ad fields belong there.
                        if (_reloadAdTimer != null) {
                            _reloadAdTimer.cancel();
                        }
                        _reloadAdTimer = new Timer();
                        _reloadAdTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadInterstitialAd(unitId);
                                    }
                                });
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        loadInterstitialAd(unitId);
                    }
                });

                if (_shouldShowInterstitial) {
                    _interstitialAd.show(MoneyActivity.this);
                    _shouldShowInterstitial = false;
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load retries after 15 seconds and cancels any retry already pending, so
                // two timers never run at once.
                if (_reloadAdTimer != null) {
                    _reloadAdTimer.cancel();
                }
                _reloadAdTimer = new Timer();
                _reloadAdTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitialAd(unitId);
                            }
                        });
                    }
                }, 15000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending retry from loading an ad for a destroyed activity.
        if (_reloadAdTimer != null) {
            _reloadAdTimer.cancel();
        }
        super.onDestroy();
    }

    protected void showInterstitialAd() {
        // No ad is ready, so remember the request and let onAdLoaded show the next one.
        if (_interstitialAd == null) {
            _shouldShowInterstitial = true;
        } else {
            _shouldShowInterstitial = false;
            _interstitialAd.show(this);
        }
    }

    /**
     * Builds a standard banner in code and pins its bottom to the bottom of rootLayout at full
     * width; rootLayout needs an id for the constraint to hold.
     */
    protected void loadBannerAd(String unitId, ConstraintLayout rootLayout) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomToBottom = rootLayout.getId();
        rootLayout.addView(adView, lp);
    }
}
