/*
 * Starts the Android game: it asks the consent SDK for the current consent state, initialises
 * mobile ads, builds the billing manager and the Play Games client, then hands them to the libGDX
 * application. The consent form is held in a package-visible field so AndroidAdProvider can check
 * and show it. loadForm fills that field asynchronously and showForm displays it.
 */
package com.valdedor;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.valdedor.utils.appmargin.AppMarginProviderStub;

public class AndroidLauncher extends AndroidApplication {
    private PurchaseManagerGoogleBilling purchaseManager;
    /**
     * Null until a form load succeeds, and reset to null when loading fails; AndroidAdProvider
     * reads it.
     */
    ConsentForm consentForm;
    private ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        //This is to prevent the phone from dimming the background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        ConsentRequestParameters params = new ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // In debuggable builds, clears the stored consent state on every launch, so consent info is
        // requested fresh each start.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            consentInformation.reset();
        }
        // After a successful update a form is preloaded only if one is available. Update errors
        // are ignored, which leaves consentForm null.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            () -> {
                if (consentInformation.isConsentFormAvailable()) {
                    loadForm();
                }
            },
            formError -> {}
        );

        MobileAds.initialize(this, initializationStatus -> {});

        // Set before initialize, which reads this configuration.
        config.useImmersiveMode = true;
        purchaseManager = new PurchaseManagerGoogleBilling(this);

        CustomGpgsClient googlePlayGamesServicesClient = new CustomGpgsClient(this);
        AppMarginProviderStub appMarginProvider = new AppMarginProviderStub();

        // The anonymous subclass assigns gameServiceClient before super.create, so the game's
        // create already sees the Play Games client.
        initialize(new ValdeDor(new AndroidAdProvider(this), purchaseManager, appMarginProvider) {
            @Override
            public void create () {
                gameServiceClient = googlePlayGamesServicesClient;
                super.create();
            }
        }, config);
    }

    public void showForm() {
        if (consentForm != null) {
            // After every dismissal, with or without an error, a new form is loaded. If consent is
            // still REQUIRED, its callback shows that form again.
            consentForm.show(
                this,
                formError -> loadForm()
            );
        }
    }

    public void loadForm() {
        // A failed load clears consentForm, which sends later consent requests to the privacy-page
        // fallback.
        UserMessagingPlatform.loadConsentForm(
            this,
            consentForm -> {
                this.consentForm = consentForm;
                // The form arrives later on the UI thread. It is shown at once only when consent is
                // REQUIRED; otherwise it waits for showConsentForm.
                if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    showForm();
                }
            },
            formError -> this.consentForm = null
        );
    }
}
