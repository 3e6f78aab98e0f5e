/* Stand-in for Google Mobile Ads (play-services-ads), not served by Maven Central: only the members the game calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Without an ad network nothing fills: a load fails unless a test sets {@link #fill}; a shown ad pays its reward
 * only when a test sets {@link #earn}, and fails to show when it sets {@link #failShow}. Callbacks come on the main
 * thread, as the SDK delivers them.
 */
public abstract class RewardedAd {
    public static boolean fill, earn, failShow;
    /** The custom data of the last ad shown (server-side verification). */
    public static String shownCustomData;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) callback.onAdLoaded(new RewardedAd() {});
            else callback.onAdFailedToLoad(new LoadAdError("No fill."));
        });
    }

    private ServerSideVerificationOptions options;
    private FullScreenContentCallback contentCallback = new FullScreenContentCallback() {};

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (failShow) {
            contentCallback.onAdFailedToShowFullScreenContent(new AdError("The ad can't be shown."));
            return;
        }
        shownCustomData = options == null ? null : options.customData;
        contentCallback.onAdShowedFullScreenContent();
        if (earn) listener.onUserEarnedReward(new RewardItem() {});
        contentCallback.onAdDismissedFullScreenContent();
    }
}
