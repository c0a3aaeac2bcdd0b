/*
 * Tests MainActivity under Robolectric. setUp builds a started activity and finds its WebView, and
 * bridge() fetches the object registered on that WebView as "moneysoft". One test checks the
 * launch state. The other two drive writeFile and readFile to check that values round-trip, and
 * that names outside the files folder read back null.
 */
package com.velsalia.ralvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.webkit.WebView;

import com.velsalia.ralvatia.moneylib.JSInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity _activity;
    private WebView _webView;

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible, so the WebView and its
        // bridge exist before each test.
        _activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        _webView = _activity.findViewById(R.id.webView);
    }

    private JSInterface bridge() {
        return (JSInterface) shadowOf(_webView).getJavascriptInterface("moneysoft");
    }

    @Test
    public void launchShowsPageFullScreenWithBridge() {
        assertEquals("file:///android_asset/index.html", shadowOf(_webView).getLastLoadedUrl());
        assertTrue(_webView.getSettings().getJavaScriptEnabled());
        // instanceof is false for null, so this fails when nothing is registered under
        // "moneysoft".
        assertTrue(bridge() instanceof JSInterface);
        assertFalse(_activity.getSupportActionBar().isShowing());
        // Masking leaves only the full-screen bit, which is nonzero only when the flag is set.
        assertNotEquals(0, _activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, _activity.getRequestedOrientation());
    }

    @Test
    public void bridgeSavesAndLoadsFiles() {
        bridge().writeFile("best", "42");
        bridge().writeFile("state", "{\"level\":3}");
        assertEquals("42", bridge().readFile("best"));
        assertEquals("{\"level\":3}", bridge().readFile("state"));
        // Rewriting "best" must replace its content, so it reads "7" and not "427".
        bridge().writeFile("best", "7");
        assertEquals("7", bridge().readFile("best"));
        bridge().writeFile("empty", "");
        assertEquals("", bridge().readFile("empty"));
        String scores = "1234567890".repeat(60);
        bridge().writeFile("scores", scores);
        assertEquals(scores, bridge().readFile("scores"));
    }

    @Test
    public void bridgeRefusesNamesOutsideFilesFolderAndMissingFiles() throws Exception {
        File files = _activity.getFilesDir().getCanonicalFile();
        // For a files folder named "files" this makes "files2" beside it, a path that shares the
        // files path as a text prefix.
        File siblingFolder = new File(files.getParentFile(), files.getName() + "2");
        siblingFolder.mkdirs();
        String sibling = "../" + siblingFolder.getName() + "/x";
        // "../x" climbs to the parent, and "" and "." name the folder itself; each name also
        // serves as the failure message.
        for (String name : new String[] {"../x", "", ".", sibling}) {
            bridge().writeFile(name, "outside");
            assertNull(name, bridge().readFile(name));
        }
        assertFalse(new File(files.getParentFile(), "x").exists());
        assertFalse(new File(siblingFolder, "x").exists());
        assertNull(bridge().readFile("missing"));
    }
}
