/* Stand-in for Google Play Games Services v2 (play-services-games-v2), not served by Maven Central: only the members the game calls. */
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();
}
