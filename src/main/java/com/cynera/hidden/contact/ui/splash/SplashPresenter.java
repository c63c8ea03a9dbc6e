package com.cynera.hidden.contact.ui.splash;

import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.data.model.AppConfig;
import com.cynera.hidden.contact.ui.application.HiddenContactApplication;

/**
 * Fetches the app configuration for the splash screen and keeps its ad key. The repository is
 * filled by SplashPresenterMembersInjector.
 */
public class SplashPresenter {

    ContactRepository dataManager;

    /**
     * The view hears once, after a success or a failure alike; a failed fetch leaves the app
     * without ads.
     */
    public void loadConfig(final SplashView view) {
        dataManager.fetchConfig(new ContactRepository.ConfigCallback() {
            @Override
            public void onSuccess(AppConfig config) {
                HiddenContactApplication.adUnitId = config.getAdmobKey();
                view.onConfigLoaded();
            }

            @Override
            public void onFailure() {
                view.onConfigLoaded();
            }
        });
    }

    public interface SplashView {
        void onConfigLoaded();
    }
}
