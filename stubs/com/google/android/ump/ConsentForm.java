/* Stand-in for Google User Messaging Platform (UMP consent SDK), not served by Maven Central: only the members the game calls. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
