// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MoneyActivity calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * There is no ad screen: show reports the ad as shown and at once dismissed. Every answer comes
 * later on the main thread, never inside the call.
 */
public class InterstitialAd {
    private FullScreenContentCallback _callback;
    private boolean _shown = false;

    public static void load(Context context, final String unitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the id's form decides success here; the SDK requests an ad over the
                // network.
                if (unitId.matches("ca-app-pub-\\d+/\\d+")) {
                    callback.onAdLoaded(new InterstitialAd());
                } else {
                    callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id: " + unitId));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        _callback = callback;
    }

    public void show(Activity activity) {
        final boolean again = _shown;
        _shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (again) {
                    _callback.onAdFailedToShowFullScreenContent(new AdError(4, "The ad has already been shown."));
                } else {
                    _callback.onAdShowedFullScreenContent();
                    _callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
