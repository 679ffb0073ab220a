/*
 * Stand-in for Google Mobile Ads (not the real SDK): a banner view that never fetches or shows an
 * ad; it is an empty View so the layout can hold it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(final Context pContext) {
        super(pContext);
    }

    public AdView(final Context pContext, final AttributeSet pAttributes) {
        super(pContext, pAttributes);
    }

    /** No network: the request is dropped. */
    public void loadAd(final AdRequest pAdRequest) {
    }
}
