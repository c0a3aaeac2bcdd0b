// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MoneyActivity calls.
package com.google.android.gms.ads;

public class AdError {
    /**
     * Code and message are dropped here; the SDK's AdError keeps them.
     */
    public AdError(int code, String message) {
    }
}
