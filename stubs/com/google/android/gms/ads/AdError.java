// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MoneyActivity calls.
package com.google.android.gms.ads;

public class AdError {
    private final int _code;
    private final String _message;

    public AdError(int code, String message) {
        _code = code;
        _message = message;
    }
}
