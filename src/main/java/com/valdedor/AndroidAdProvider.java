/*
 * Bridges the shared ad and consent interfaces to Android: each ad becomes an AndroidLoadedAd for
 * the type's id, and consent requests run on the UI thread through the launcher.
 */
package com.valdedor;

import com.badlogic.gdx.Gdx;
import com.valdedor.utils.ad.AdProvider;
import com.valdedor.utils.ad.AdType;
import com.valdedor.utils.ad.TptAd;

public class AndroidAdProvider extends AdProvider {
    public static final String TAG = "MainActivity";
    private final AndroidLauncher launcher;

    public AndroidAdProvider(AndroidLauncher launcher) {
        this.launcher = launcher;
        load();
    }

    @Override
    public TptAd createAd(AdType type) {
        return new AndroidLoadedAd(launcher, type.getAdId());
    }

    @Override
    public void showConsentForm() {
        launcher.runOnUiThread(() -> {
            // loadForm is asynchronous, so just after a first load consentForm is usually still
            // null and the privacy page opens instead.
            if (launcher.consentForm == null) {
                launcher.loadForm();
            }
            if (launcher.consentForm != null) {
                launcher.showForm();
            } else {
                Gdx.net.openURI("https://studio.example/privacy_policy.html");
            }
        });
    }
}
