// Stand-in for Google Mobile Ads under the shrunken name the app calls: a banner that takes no room, as it never fills.
package com.google.android.gms.ads.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.f_2;

public class e extends View {
    public e(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSizes(f_2... sizes) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(d request) {
    }
}
