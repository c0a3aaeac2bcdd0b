// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MoneyActivity calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int _width;
    private final int _height;

    public AdSize(int width, int height) {
        _width = width;
        _height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return _width;
    }

    /** Height in dp. */
    public int getHeight() {
        return _height;
    }
}
