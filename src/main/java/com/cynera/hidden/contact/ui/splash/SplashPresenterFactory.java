/*
 * Dagger factory for SplashPresenter. get creates an instance with the no-argument constructor and
 * hands it to the members injector, so dataManager is filled before the presenter is returned.
 */
package com.cynera.hidden.contact.ui.splash;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds a new SplashPresenter on every get and fills it with the members injector.
 */
public final class SplashPresenterFactory implements Factory<SplashPresenter> {
    private final MembersInjector<SplashPresenter> membersInjector;

    public SplashPresenterFactory(MembersInjector<SplashPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public static Factory<SplashPresenter> create(MembersInjector<SplashPresenter> membersInjector) {
        return new SplashPresenterFactory(membersInjector);
    }

    @Override
    public SplashPresenter get() {
        // Nothing is cached: two calls to get return two separate presenters, each injected
        // separately.
        SplashPresenter instance = new SplashPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }
}
