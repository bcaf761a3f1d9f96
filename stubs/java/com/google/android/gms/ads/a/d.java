// Stand-in for Google Mobile Ads under the shrunken name the app calls: an ad request, built by new d.a().a().
package com.google.android.gms.ads.a;

public class d {
    public static class a {
        public d a() {
            return new d();
        }
    }
}
