/*
 * Dagger members injector for SplashActivity. injectMembers first runs the supertype injector and
 * then sets presenter to whatever the SplashPresenter provider's get returns. When that provider
 * is a SplashPresenterFactory, each activity receives its own new presenter.
 */
package com.cynera.hidden.contact.ui.splash;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills SplashActivity's fields: first those of its superclass, then a new presenter.
 */
public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
    private final MembersInjector<SplashActivity> supertypeInjector;
    private final Provider<SplashPresenter> presenterProvider;

    public SplashActivityMembersInjector(MembersInjector<SplashActivity> supertypeInjector, Provider<SplashPresenter> presenterProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null argument surfaces
        // later as a NullPointerException in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SplashActivity> create(MembersInjector<SplashActivity> supertypeInjector,
            Provider<SplashPresenter> presenterProvider) {
        return new SplashActivityMembersInjector(supertypeInjector, presenterProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        if (instance == null) {
            // A null instance fails at once with a clear message rather than inside the supertype
            // injector.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Runs after the supertype injector, so the subclass field is set last.
        instance.presenter = presenterProvider.get();
    }
}
