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
        _activity.showInterstitialAd();
    }

    private File resolveFile(String filename) throws IOException
    {
        File base = _activity.getFilesDir().getCanonicalFile();
        File file = new File(base, filename).getCanonicalFile();
        // Canonical paths resolve ".." parts and links. The separator suffix keeps results
        // strictly inside the files directory, so the directory itself and look-alike siblings are
        // refused.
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
            char[] buf = new char[512];
            int count = reader.read(buf);
            reader.close();

            return count < 0 ? "" : new String(buf, 0, count);
        }
        catch(IOException e)
        {
            Log.e("readFile", e.toString());
        }

        // Null tells script the name was rejected or the file could not be read.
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

        // If createNewFile fails, it is only logged, and FileWriter still tries to open and create
        // the file.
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

        try
        {
            FileWriter writer = new FileWriter(file);
            writer.write(val);
            writer.close();
        }
        catch(IOException e)
        {
            Log.e("writeFile", e.toString());
        }
    }
}
