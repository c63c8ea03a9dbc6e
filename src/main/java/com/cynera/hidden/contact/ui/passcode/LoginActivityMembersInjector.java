/*
 * Dagger members injector for LoginActivity. create builds it from an injector for the supertype
 * and a ContactRepository provider. injectMembers runs the supertype injector first and then
 * assigns a repository from the provider to dataManager. Whether that repository is shared or new
 * depends on the provider.
 */
package com.cynera.hidden.contact.ui.passcode;

import com.cynera.hidden.contact.data.ContactRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills LoginActivity's fields: first those of its superclass, then dataManager.
 */
public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final MembersInjector<LoginActivity> supertypeInjector;
    private final Provider<ContactRepository> dataProvider;

    public LoginActivityMembersInjector(MembersInjector<LoginActivity> supertypeInjector, Provider<ContactRepository> dataProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null argument surfaces
        // later as a NullPointerException in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<LoginActivity> create(MembersInjector<LoginActivity> supertypeInjector,
            Provider<ContactRepository> dataProvider) {
        return new LoginActivityMembersInjector(supertypeInjector, dataProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null instance fails at once with a clear message rather than deep inside the supertype
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are filled before the subclass field, following the class hierarchy
        // from top to bottom.
        supertypeInjector.injectMembers(instance);
        instance.dataManager = dataProvider.get();
    }
}
