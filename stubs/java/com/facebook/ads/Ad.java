// Stand-in for Facebook Audience Network: no ad loads here.
package com.facebook.ads;

public interface Ad {
}
