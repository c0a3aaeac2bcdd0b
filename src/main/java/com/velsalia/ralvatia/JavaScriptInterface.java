/*
 * Lets page scripts read and write text files kept under the activity's private files directory.
 * Each file call first passes the script-supplied name through resolveFile. Any failure is logged
 * and reaches the script only as a null read or a write that does nothing.
 */
package com.velsalia.ralvatia;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class JavaScriptInterface{
    public JavaScriptInterface(MainActivity activity, WebView webView)
    {
        _activity = activity;
        _webView = webView;
    }

    private MainActivity _activity;
    private WebView _webView;

    @JavascriptInterface
    public void showInterstitialAd() {
    }

    /**
     * Both paths are canonicalized so "..", "." and symlinks are resolved before the prefix check;
     * "a/../../x" lands above the base and throws. Requiring the base plus a separator also
     * rejects an empty name, which resolves to the base itself.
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
            // Reads in 512-char chunks until end of stream; a rejected name, a missing file or a
            // read error makes the method return null.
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

        // FileWriter truncates, so afterwards the file holds exactly val; a failed createNewFile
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
