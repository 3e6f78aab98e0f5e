/*
 * Wraps one rewarded ad unit and keeps at most one loaded ad at a time. load starts a request on
 * the UI thread only when no ad is held and none is pending. It runs on construction, after each
 * dismissal, and from isReady after a failed load. show returns a RewardedAdRequest at once, and
 * the UI-thread callbacks later mark it finished and, if earned, rewarded, so callers must poll
 * it.
 */
package com.valdedor;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.valdedor.utils.ad.RewardedAdRequest;
import com.valdedor.utils.ad.TptAd;

public class AndroidLoadedAd implements TptAd {
    private final AndroidLauncher launcher;
    private final String adId;

    private RewardedAd rewardedAd = null;
    /**
     * Set when the last load failed; isReady uses it to decide whether to retry.
     */
    private boolean loadingError = false;
    private boolean adLoading = false;

    public AndroidLoadedAd(AndroidLauncher launcher, String adId) {
        this.launcher = launcher;
        this.adId = adId;
        load();
    }

    private void load() {
        // This guard stops repeated calls from issuing a second request while one is pending or an
        // ad is still held.
        if (rewardedAd == null && !adLoading) {
            adLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            launcher.runOnUiThread(() -> RewardedAd.load(launcher, adId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing adLoading while loadingError stays true lets the next isReady call
                    // retry.
                    Log.d(AndroidAdProvider.TAG, loadAdError.getMessage());
                    rewardedAd = null;
                    loadingError = true;
                    adLoading = false;
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd = ad;
                    adLoading = false;
                    loadingError = false;
                    Log.d(AndroidAdProvider.TAG, "Ad was loaded.");
                }
            }));
        }
    }

    @Override
    public RewardedAdRequest show(String serverSideVerificationData) {
        RewardedAdRequest adRequest = new RewardedAdRequest();
        launcher.runOnUiThread(() -> {
            if (rewardedAd != null) {
                // Custom data is attached only when given; with null the ad is shown without
                // server-side verification options.
                if (serverSideVerificationData != null) {
                    ServerSideVerificationOptions options = new ServerSideVerificationOptions
                            .Builder()
                            .setCustomData(serverSideVerificationData)
                            .build();

                    rewardedAd.setServerSideVerificationOptions(options);
                }
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(AndroidAdProvider.TAG, "Ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(AndroidAdProvider.TAG, "Ad failed to show.");
                        // A failed show ends the request without a reward and leaves rewardedAd
                        // set.
                        adRequest.setFinished(true);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // load automatically uses launcher.runOnUiThread(), so no need to wrap this
                        Log.d(AndroidAdProvider.TAG, "Ad was dismissed.");
                        // Clearing the ad lets the guard in load pass, so a fresh ad is requested.
                        AndroidLoadedAd.this.rewardedAd = null;
                        adRequest.setFinished(true);
                        load();
                    }
                });
                rewardedAd.show(launcher, rewardItem -> {
                    Log.d(AndroidAdProvider.TAG, "The user earned the reward.");
                    // Earning the reward sets finished before dismissal does; dismissal sets it
                    // again and leaves reward true.
                    adRequest.setFinished(true);
                    adRequest.setReward(true);
                });
            } else {
                Log.d(AndroidAdProvider.TAG, "The rewarded ad wasn't ready yet.");
                // With no ad ready, the request finishes at once with reward unset.
                adRequest.setFinished(true);
            }
        });
        return adRequest;
    }

    @Override
    public boolean isReady() {
        // A retry starts only after a failure with no load pending. The result reflects the
        // current ad, so the call that starts a retry still returns false.
        if (loadingError && !adLoading) {
            load();
        }

        return rewardedAd != null;
    }
}
