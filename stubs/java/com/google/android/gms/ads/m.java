// Stand-in for Google Mobile Ads under the shrunken name the app calls: m.a(context, appId) initializes the ads.
package com.google.android.gms.ads;

import android.content.Context;

public class m {
    public static void a(Context context, String appId) {
    }
}
