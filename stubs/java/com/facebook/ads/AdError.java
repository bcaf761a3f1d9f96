// Stand-in for Facebook Audience Network: no ad loads here.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    public String getErrorMessage() {
        return "No fill";
    }
}
