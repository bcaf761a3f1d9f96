// Stand-in for Google Mobile Ads under the shrunken name the app calls: the banner size f_2.a.
package com.google.android.gms.ads;

public class f_2 {
    public static final f_2 a = new f_2();
}
