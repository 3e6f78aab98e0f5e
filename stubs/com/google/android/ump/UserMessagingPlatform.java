/* Stand-in for Google User Messaging Platform (UMP consent SDK), not served by Maven Central: only the members the game calls. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One consent state per process. An update finds the form available and consent {@link #required} (a test may
 * clear it: then NOT_REQUIRED); showing the form obtains consent. Callbacks come on the main thread, as the SDK
 * delivers them. Tests read {@link #updates}, {@link #loads} and {@link #shows}.
 */
public class UserMessagingPlatform {
    public static boolean required = true;
    public static int updates, loads, shows;
    private static int status = ConsentInformation.ConsentStatus.UNKNOWN;

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            updates++;
            post(() -> {
                if (status == ConsentStatus.UNKNOWN) status = required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return status != ConsentStatus.UNKNOWN;
        }

        @Override
        public int getConsentStatus() {
            return status;
        }
    };

    private static final ConsentForm FORM = (activity, listener) -> {
        shows++;
        post(() -> {
            status = ConsentInformation.ConsentStatus.OBTAINED;
            listener.onConsentFormDismissed(null);
        });
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        loads++;
        post(() -> onSuccess.onConsentFormLoadSuccess(FORM));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
