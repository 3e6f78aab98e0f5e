/* Stand-in for Google Mobile Ads (play-services-ads), not served by Maven Central: only the members the game calls. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
