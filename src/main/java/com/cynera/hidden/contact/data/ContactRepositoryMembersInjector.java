/*
 * Sets the two service fields of a ContactRepository from providers given at creation.
 * AppComponentImpl builds it once with scoped providers, so every repository it injects receives
 * the same two service instances.
 */
package com.cynera.hidden.contact.data;

import com.cynera.hidden.contact.data.service.CyneraService;
import com.cynera.hidden.contact.data.service.RecoverPasscodeService;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ContactRepositoryMembersInjector implements MembersInjector<ContactRepository> {

    private final Provider<CyneraService> cyneraServiceProvider;
    private final Provider<RecoverPasscodeService> recoverPasscodeServiceProvider;

    public ContactRepositoryMembersInjector(Provider<CyneraService> cyneraServiceProvider, Provider<RecoverPasscodeService> recoverPasscodeServiceProvider) {
        // assert checks run only when assertions are enabled; otherwise a null provider is
        // accepted here and fails later in injectMembers.
        assert cyneraServiceProvider != null;
        this.cyneraServiceProvider = cyneraServiceProvider;
        assert recoverPasscodeServiceProvider != null;
        this.recoverPasscodeServiceProvider = recoverPasscodeServiceProvider;
    }

    public static MembersInjector<ContactRepository> create(Provider<CyneraService> cyneraServiceProvider,
            Provider<RecoverPasscodeService> recoverPasscodeServiceProvider) {
        return new ContactRepositoryMembersInjector(cyneraServiceProvider, recoverPasscodeServiceProvider);
    }

    @Override
    public void injectMembers(ContactRepository instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get on each injection; with a ScopedProvider this returns the cached instance
        // rather than building a new one.
        instance.service = cyneraServiceProvider.get();
        instance.recoverPasscodeService = recoverPasscodeServiceProvider.get();
    }
}
