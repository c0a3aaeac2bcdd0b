/*
 * Tests MainActivity's ads against the SDK stubs: the banner at the bottom of the root layout, and
 * the interstitial's request, load, show and reload cycle. The stubs post every answer to the main
 * looper, which Robolectric leaves paused. Each step therefore takes effect only when the test
 * runs queued tasks through idle() or runOneTask().
 */
package com.velsalia.ralvatia.moneylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velsalia.ralvatia.MainActivity;
import com.velsalia.ralvatia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyActivityTest {
    /**
     * Runs every task due on the main looper, including the stubs' load and show answers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerIsLoadedAndPinnedToBottom() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = activity.findViewById(R.id.rootLayout);
        idle();
        assertEquals(2, root.getChildCount());
        AdView ad = (AdView) root.getChildAt(1);
        assertEquals(R.id.rootLayout, ((ConstraintLayout.LayoutParams) ad.getLayoutParams()).bottomToBottom);
        // Only the stub AdView's loadAd sets a background, so this shows the banner was loaded.
        assertNotNull(ad.getBackground());
        assertEquals(root.getWidth(), ad.getWidth());
        // Expects 50 dp, which at density 2.0 is 100 px, rounded the same way as the stub's
        // onMeasure.
        assertEquals(Math.round(50 * ad.getResources().getDisplayMetrics().density), ad.getHeight());
        assertEquals(root.getHeight(), ad.getBottom());
    }

    @Test
    public void interstitialShowsOnRequest() {
        // Created only, so the first load has not answered yet.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        WebView webView = activity.findViewById(R.id.webView);
        JSInterface bridge = (JSInterface) shadowOf(webView).getJavascriptInterface("moneysoft");
        bridge.showInterstitialAd();
        assertTrue(activity._shouldShowInterstitial);
        // runOneTask steps one task at a time, so the loop stops as soon as the first ad is stored
        // and before its show answer runs.
        while (activity._interstitialAd == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(activity._shouldShowInterstitial);
        // The ad that loaded is shown: its show answers later and a new ad replaces it.
        InterstitialAd ad = activity._interstitialAd;
        idle();
        assertNotSame(ad, activity._interstitialAd);

        ad = activity._interstitialAd;
        bridge.showInterstitialAd();
        idle();
        assertFalse(activity._shouldShowInterstitial);
        assertNotNull(activity._interstitialAd);
        assertNotSame(ad, activity._interstitialAd);
    }

    @Test
    public void failedLoadAndDoubleShow() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This id fails the stub's ca-app-pub pattern, so the load answer is a failure and no ad
        // is held.
        activity.loadInterstitialAd("not-an-ad-unit");
        idle();
        assertNull(activity._interstitialAd);
        // Page script calls the bridge on a WebView thread; the request waits for the UI thread.
        WebView webView = activity.findViewById(R.id.webView);
        // Calling the bridge on its own thread and joining it shows that the flag is set only
        // later on the main looper, not inside the call.
        Thread script = new Thread(((JSInterface) shadowOf(webView).getJavascriptInterface("moneysoft"))::showInterstitialAd);
        script.start();
        script.join();
        assertFalse(activity._shouldShowInterstitial);
        idle();
        assertTrue(activity._shouldShowInterstitial);

        // This id matches the stub's pattern, so this load succeeds once idled.
        activity.loadInterstitialAd("ca-app-pub-0000000000000000/0000000001");
        idle();
        activity.showInterstitialAd();
        activity.showInterstitialAd();
        idle();
        InterstitialAd ad = activity._interstitialAd;
        // The second show fails to show, and MoneyActivity loads again 5 s later.
        Thread.sleep(5500);
        idle();
        assertNotNull(activity._interstitialAd);
        assertNotSame(ad, activity._interstitialAd);
    }
}
