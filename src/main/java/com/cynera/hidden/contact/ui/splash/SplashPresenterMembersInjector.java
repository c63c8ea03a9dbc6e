/*
 * Dagger members injector for SplashPresenter, applied after construction as
 * SplashPresenterFactory.get does. It runs the supertype injector and then assigns dataManager
 * from the ContactRepository provider. loadConfig calls dataManager, so that field must be set
 * before any fetch.
 */
package com.cynera.hidden.contact.ui.splash;

import com.cynera.hidden.contact.data.ContactRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills SplashPresenter's fields: first those of its superclass, then dataManager.
 */
public final class SplashPresenterMembersInjector implements MembersInjector<SplashPresenter> {
    private final MembersInjector<SplashPresenter> supertypeInjector;
    private final Provider<ContactRepository> dataProvider;

    /**
     * These asserts run only when assertions are enabled. Otherwise a null argument surfaces later
     * as a NullPointerException in injectMembers.
     */
    public SplashPresenterMembersInjector(MembersInjector<SplashPresenter> supertypeInjector, Provider<ContactRepository> dataProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<SplashPresenter> create(MembersInjector<SplashPresenter> supertypeInjector,
            Provider<ContactRepository> dataProvider) {
        return new SplashPresenterMembersInjector(supertypeInjector, dataProvider);
    }

    @Override
    public void injectMembers(SplashPresenter instance) {
        // A null instance fails at once with a clear message rather than inside the supertype
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Runs after the supertype injector, so base-class fields are filled before dataManager.
        instance.dataManager = dataProvider.get();
    }
}
