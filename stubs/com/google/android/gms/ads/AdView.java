// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MoneyActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner placeholder: once loaded, a solid box that measures to its AdSize. */
public class AdView extends View {
    private AdSize _adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        _adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Paints at once, while the SDK's AdView fetches an ad asynchronously.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(_adSize.getWidth() * density), widthMeasureSpec),
                resolveSize(Math.round(_adSize.getHeight() * density), heightMeasureSpec));
    }
}
