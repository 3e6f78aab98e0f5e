/*
 * Launches the Android launcher under Robolectric and checks what its start sets up: consent,
 * mobile ads, the game's ad provider, the Play Games client and billing. It then checks rewarded
 * ads and the Play Games login against a local game server. Before each test, start() resets the
 * static switches and counters on UserMessagingPlatform and RewardedAd, so every test begins with
 * consent required, no ad fill and zeroed counters, and then gets a fresh launch. Callbacks posted
 * to the main looper run only when idle() is called, so each step that waits on one idles before
 * its assertions.
 */
package com.valdedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.games.PlayGames;
import com.google.android.ump.UserMessagingPlatform;
import com.valdedor.api.ValdeDorApi;
import com.valdedor.api.connection.ResponseHandler;
import com.valdedor.shared.ErrorResponse;
import com.valdedor.shared.tptresponsedata.TptErrors;
import com.valdedor.shared.tptresponsedata.data.LoginData;
import com.valdedor.shared.tptresponsedata.data.TokenResponseData;
import com.valdedor.stub.StubGameServer;
import com.valdedor.utils.ad.AdProvider.RewardedAdRequestInterface;
import com.valdedor.utils.ad.AdType;
import com.valdedor.utils.ad.TptAd;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AndroidLauncher started as Android starts it (Robolectric), with the SDK stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;

    private static void idle() {
        // Runs the tasks queued on the main looper, so that posted callbacks have finished before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AndroidLauncher launch() {
        // setup() takes the activity through its lifecycle from create to resume, and idle() then
        // lets the work it posted finish.
        AndroidLauncher launched = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        idle();
        return launched;
    }

    private ValdeDor game() {
        // The launcher's application listener is the game; the cast fails if the launcher was
        // given any other listener.
        return (ValdeDor) launcher.getApplicationListener();
    }

    @Before
    public void start() {
        // Consent is required and the consent information is cleared, as on a fresh install, where
        // the form must be shown.
        UserMessagingPlatform.required = true;
        UserMessagingPlatform.getConsentInformation(null).reset();
        UserMessagingPlatform.updates = UserMessagingPlatform.loads = UserMessagingPlatform.shows = 0;
        RewardedAd.fill = RewardedAd.earn = RewardedAd.failShow = false;
        launcher = launch();
    }

    @Test
    public void startsConsentAdsBillingAndTheGame() {
        // Consent is required: requested, the form loaded and shown.
        assertEquals(1, UserMessagingPlatform.updates);
        assertEquals(1, UserMessagingPlatform.shows);
        assertTrue(MobileAds.initialized);
        assertSame(launcher, Gdx.app);
        // The ad provider is read before create() runs, so the launcher itself must have handed it
        // to the game.
        assertTrue(game().getAdProvider() instanceof AndroidAdProvider);
        // create() sets the Play Games client first, then stops at the first GL call (no GPU here).
        try { game().create(); } catch (Throwable noGpu) { }
        assertTrue(game().gameServiceClient instanceof CustomGpgsClient);

        // Billing: a purchase stays unpaid, no transaction reaches the observer.
        PurchaseManager billing = game().getPurchaseManager();
        assertTrue(billing instanceof PurchaseManagerGoogleBilling);
        List<Object> seen = new ArrayList<>();
        // The observer records install, restore and purchase callbacks. The empty list expected
        // below means that not even handleInstall may reach it.
        billing.install(new PurchaseObserver() {
            public void handleInstall() { seen.add("installed"); }
            public void handleInstallError(Throwable e) { }
            public void handleRestore(Transaction[] transactions) { seen.add(transactions); }
            public void handleRestoreError(Throwable e) { }
            public void handlePurchase(Transaction transaction) { seen.add(transaction); }
            public void handlePurchaseError(Throwable e) { }
            public void handlePurchaseCanceled() { }
        }, new PurchaseManagerConfig(), true);
        // The looper is not idled between these calls and the check, so the empty list covers only
        // what install, purchase and restore report before the next task runs.
        billing.purchase("50_emeralds");
        billing.purchaseRestore();
        assertEquals(List.of(), seen);

        // A second start keeps the consent given: the form is loaded but not shown again.
        UserMessagingPlatform.loads = UserMessagingPlatform.shows = 0;
        // The launched activity is discarded; only the counters matter. The consent information is
        // not reset here, so the consent given by the first launch carries over.
        launch();
        assertEquals(1, UserMessagingPlatform.loads);
        assertEquals(0, UserMessagingPlatform.shows);

        // Consent not required on a fresh install: the form is loaded but not shown.
        UserMessagingPlatform.getConsentInformation(null).reset();
        UserMessagingPlatform.required = false;
        UserMessagingPlatform.loads = UserMessagingPlatform.shows = 0;
        launch();
        assertEquals(1, UserMessagingPlatform.loads);
        assertEquals(0, UserMessagingPlatform.shows);
    }

    /**
     * Shows the ad with custom data "ann", runs the show callbacks, and requires the request to be
     * finished afterwards, whatever its reward.
     */
    private static RewardedAdRequestInterface show(TptAd ad) {
        RewardedAdRequestInterface request = ad.show("ann");
        idle();
        assertTrue(request.isFinished());
        return request;
    }

    @Test
    public void rewardedAdPaysOnlyWhenEarned() {
        TptAd ad = game().getAdProvider().getAd(AdType.EMERALD_AD);
        // With fill off no ad is loaded, so the first show finishes without a reward.
        assertFalse(ad.isReady());
        assertFalse(show(ad).reward());
        RewardedAd.fill = true;
        // The result of this call is ignored. After idle() lets the fill callback run, the ad must
        // report ready.
        ad.isReady();
        idle();
        assertTrue(ad.isReady());
        // The ad is loaded but earn is still off: it is shown and its custom data is passed on,
        // yet it pays nothing.
        assertFalse(show(ad).reward());
        assertEquals("ann", RewardedAd.shownCustomData);
        RewardedAd.earn = true;
        assertTrue(show(ad).reward());
        // failShow makes the show fail even with earn on, so no reward is given.
        RewardedAd.failShow = true;
        assertFalse(show(ad).reward());
    }

    /**
     * Turns a callback request into a value: the data on success or the ErrorResponse on failure.
     * A request that never calls back fails with a TimeoutException after 5 s.
     */
    private static <T> Object answer(Consumer<ResponseHandler<T>> request) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        request.accept(new ResponseHandler<T>() {
            public void handleSuccess(T data) { answer.complete(data); }
            public void handleFailure(ErrorResponse error) { answer.complete(error); }
        });
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void playGamesLoginRegistersAnUnknownPlayer() throws Exception {
        // The server is built with 0 and its url() is read back, so the API is pointed wherever it
        // listens.
        StubGameServer server = new StubGameServer(0).start();
        try {
            ValdeDorApi.INSTANCE.setUrl(server.url());
            PlayGames.playerId = null;
            CustomGpgsClient client = new CustomGpgsClient(launcher);
            // Signed out of Play Games: both calls answer with an error that asks for no username.
            assertFalse(((ErrorResponse) answer(client::login)).getErrors().containsKey(TptErrors.LOGIN_ERROR));
            // The explicit type argument is needed because Java cannot infer T from an implicitly
            // typed lambda here.
            assertTrue(AndroidLauncherTest.<TokenResponseData>answer(handler -> client.register("ann", handler)) instanceof ErrorResponse);
            PlayGames.playerId = "p1";
            Object unknown = answer(client::login);
            // Signed in as a player the server does not know, login now answers with LOGIN_ERROR,
            // the error the signed-out case above must not give.
            assertTrue(((ErrorResponse) unknown).getErrors().containsKey(TptErrors.LOGIN_ERROR));
            // The register answer is left unchecked; the login after it must return a refresh
            // token for the new player.
            AndroidLauncherTest.<TokenResponseData>answer(handler -> client.register("ann", handler));
            LoginData login = (LoginData) answer(client::login);
            assertNotNull(login.getTokens().getRefreshToken());
        } finally {
            // Stopped in finally, so that a failing assertion does not leave the server listening.
            server.stop();
        }
    }
}
