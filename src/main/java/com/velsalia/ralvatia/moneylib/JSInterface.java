/*
 * Bridge object that page scripts reach under the name set in MoneyActivity.setupWebView. It
 * forwards interstitial requests to the owning activity and reads or writes text files under the
 * activity's private files directory. Every file call first goes through resolveFile. Errors are
 * logged and come back to the script as null or as a write that does nothing.
 */
package com.velsalia.ralvatia.moneylib;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class JSInterface {
    public JSInterface(MoneyActivity activity, WebView webView)
    {
        _activity = activity;
        _webView = webView;
    }

    private MoneyActivity _activity;
    private WebView _webView;

    @JavascriptInterface
    public void showInterstitialAd() {
        // Script calls come on a WebView thread. The ads and their fields belong to the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _activity.showInterstitialAd();
            }
        });
    }

    /**
     * Canonicalizing resolves "..", "." and symlinks first, so "a/../../x" ends above the base and
     * throws; the separator suffix also rejects an empty name, which resolves to the base itself.
     */
    private File resolveFile(String filename) throws IOException
    {
        File base = _activity.getFilesDir().getCanonicalFile();
        File file = new File(base, filename).getCanonicalFile();
        if(!file.getPath().startsWith(base.getPath() + File.separator))
        {
            throw new IOException("Invalid file name: " + filename);
        }
        return file;
    }

    @JavascriptInterface
    public String readFile(String filename)
    {
        try
        {
            File file = resolveFile(filename);
            FileReader reader = new FileReader(file);
            StringBuilder text = new StringBuilder();
            char[] buf = new char[512];
            int count;
            while((count = reader.read(buf)) != -1)
            {
                text.append(buf, 0, count);
            }
            reader.close();

            return text.toString();
        }
        catch(IOException e)
        {
            Log.e("readFile", e.toString());
        }

        return null;
    }

    @JavascriptInterface
    public void writeFile(String filename, String val)
    {
        File file;
        try
        {
            file = resolveFile(filename);
        }
        catch(IOException e)
        {
            Log.e("writeFile", e.toString());
            return;
        }

        if(!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch(IOException e)
            {
                Log.e("writeFile", e.toString());
            }
        }

        // FileWriter truncates, so the file holds exactly val afterwards; a failed createNewFile
        // above is only logged and this open is still tried.
        try(FileWriter writer = new FileWriter(file))
        {
            writer.write(val);
        }
        catch(IOException e)
        {
            Log.e("writeFile", e.toString());
        }
    }
}
