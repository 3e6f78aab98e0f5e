/*
 * Gets a server authorisation code from the Play Games sign-in client and passes it to the game's
 * API, either with a chosen username to register or alone to log in. Each successful request
 * stores the code in serverAuthToken and overwrites the previous one. When no code is obtained,
 * the callback receives an ErrorResponse under TptErrors.ERROR and the API is never reached.
 */
package com.valdedor;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.valdedor.api.ValdeDorApi;
import com.valdedor.api.connection.ResponseHandler;
import com.valdedor.shared.ErrorResponse;
import com.valdedor.shared.tptresponsedata.TptErrors;
import com.valdedor.shared.tptresponsedata.data.LoginData;
import com.valdedor.shared.tptresponsedata.data.PlayGamesRegistrationData;
import com.valdedor.shared.tptresponsedata.data.TokenResponseData;

public class CustomGpgsClient implements GameServiceAuthenticationClient {
    private String serverAuthToken;
    private AndroidApplication context;
    private GamesSignInClient gamesSignInClient;

    public CustomGpgsClient(AndroidApplication context) {
        this.context = context;
        // The sign-in client is bound to the activity given here and reused for every request.
        gamesSignInClient = PlayGames.getGamesSignInClient(context);
    }

    private OnCompleteListener<AuthenticationResult> authenticationCompleteListener =
        task -> {
            if (task.isSuccessful() && task.getResult().isAuthenticated()){
                PlayGames.getPlayersClient(context)
                    .getCurrentPlayer()
                    .addOnCompleteListener(task1 -> {
                        Player player = task1.getResult();

                        String playerId = player.getPlayerId();
                    });
            }
        };

    @Override
    public void register(String username, ResponseHandler<TokenResponseData> callback) {
        // The boolean is forceRefreshToken, which is false for registration.
        gamesSignInClient.requestServerSideAccess(
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com",
            false
        ).addOnCompleteListener(task -> {
            // On failure callback gets an error without a username key, so "Registration failed" shows.
            if (task.isSuccessful()) {
                serverAuthToken = task.getResult();
                System.out.println("[REGISTER] ServerAuthToken received");
                // Registration sends the chosen username together with the code in one payload.
                PlayGamesRegistrationData data=new PlayGamesRegistrationData(username,serverAuthToken);
                ValdeDorApi.INSTANCE.registerWithPlayGames(data, callback);
            } else {
                System.out.println("Failed to retrieve authentication code");
                // A fresh ErrorResponse with a single ERROR entry sends the callback down its
                // failure path without any API call.
                ErrorResponse response = new ErrorResponse();
                response.getErrors().put(TptErrors.ERROR, "Failed to retrieve authentication code");
                callback.handleFailure(response);
            }
        });
    }

    @Override
    public void login(final ResponseHandler<LoginData> callback) {
        // Unlike register, this passes true, forcing a newly issued code on each login request.
        gamesSignInClient.requestServerSideAccess(
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com",
            true
        ).addOnCompleteListener(task -> {
            // As in register, a failure reaches callback; its ERROR key ends loading, not LOGIN_ERROR.
            if (task.isSuccessful()) {
                serverAuthToken = task.getResult();
                System.out.println("[LOGIN] ServerAuthToken received");
                // Login forwards the code alone; no username is sent.
                ValdeDorApi.INSTANCE.loginWithPlayGames(serverAuthToken, callback);
            } else {
                System.out.println("Failed to retrieve authentication code");
                ErrorResponse response = new ErrorResponse();
                response.getErrors().put(TptErrors.ERROR, "Failed to retrieve authentication code");
                callback.handleFailure(response);
            }
        });
    }

    private boolean logIn() {
        return true;
    }
}
