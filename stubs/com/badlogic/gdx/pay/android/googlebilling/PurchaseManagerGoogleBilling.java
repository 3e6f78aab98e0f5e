/* Stand-in for gdx-pay's PurchaseManagerGoogleBilling (gdx-pay-android-googlebilling), not served by Maven Central:
 * without Google Play billing nothing is ever paid, so every request answers with an error and no transaction. */
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;
import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    private PurchaseObserver observer;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstallError(new GdxPayException("Google Play billing is not available."));
    }

    @Override
    public boolean installed() {
        // Always false in this stub, whereas gdx-pay's Google billing manager reports true once
        // its install has succeeded.
        return false;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (observer != null) observer.handlePurchaseError(new GdxPayException("Not paid: " + identifier));
    }

    @Override
    public void purchaseRestore() {
        if (observer != null) observer.handleRestoreError(new GdxPayException("Nothing to restore."));
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
