/* Stand-in for Google Play Games Services v2 (play-services-games-v2), not served by Maven Central: only the members the game calls. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface GamesSignInClient {
    Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken);
}
