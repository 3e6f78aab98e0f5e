/* Stand-in for Google Mobile Ads (play-services-ads), not served by Maven Central: only the members the game calls. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
