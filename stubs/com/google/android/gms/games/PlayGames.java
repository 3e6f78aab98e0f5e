/* Stand-in for Google Play Games Services v2 (play-services-games-v2), not served by Maven Central: only the members the game calls. */
package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

/**
 * The signed-in player is {@link #playerId} (null: nobody is signed in and every task fails). Its server auth code
 * is "play-games:" + playerId, which the stand-in game server takes as that player's identity.
 */
public class PlayGames {
    public static String playerId;

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return (serverClientId, forceRefreshToken) -> new Task<>(playerId == null ? null : "play-games:" + playerId);
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return () -> new Task<>(playerId == null ? null : (Player) () -> playerId);
    }
}
