/*
 * Hosts the bundled web application in a full-screen WebView, with a bottom banner and a preloaded
 * interstitial supplied by MoneyActivity. onCreate must set the layout before looking up
 * rootLayout and webView, and it registers the script interface before the page loads.
 */
package com.velsalia.ralvatia;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.velsalia.ralvatia.moneylib.JSInterface;
import com.velsalia.ralvatia.moneylib.MoneyActivity;

public class MainActivity extends MoneyActivity {

    private WebView _webView;
    private JSInterface _iface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        getSupportActionBar().hide();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        loadAds();
        loadInterstitialAd("ca-app-pub-0000000000000000/0000000001");
        loadBannerAd("ca-app-pub-0000000000000000/0000000002", findViewById(R.id.rootLayout));

        _webView = findViewById(R.id.webView);
        _iface = new JSInterface(this, _webView);
        setupWebView(_webView, _iface);
        loadApplication();
    }

    private void loadApplication()
    {
        // Loaded only after setupWebView, so the page sees the "moneysoft" object.
        _webView.loadUrl("file:///android_asset/index.html");
    }
}
