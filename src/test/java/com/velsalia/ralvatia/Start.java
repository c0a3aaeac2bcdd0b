/*
 * Builds and starts MainActivity as the tests do. It then prints the loaded page, the object under
 * "moneysoft", whether the action bar is hidden and each child of the root layout. Nothing is
 * asserted, so it passes whatever it prints.
 */
package com.velsalia.ralvatia;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, this app's Android host here, and prints what it shows. Not a
 * test, so the normal run skips it: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("moneysoft: " + shadowOf(webView).getJavascriptInterface("moneysoft"));
        System.out.println("action bar hidden: " + !activity.getSupportActionBar().isShowing());
        ViewGroup root = activity.findViewById(R.id.rootLayout);
        // Only direct children are printed; views nested inside them are not listed.
        for (int i = 0; i < root.getChildCount(); i++) {
            System.out.println("view: " + root.getChildAt(i));
        }
    }
}
