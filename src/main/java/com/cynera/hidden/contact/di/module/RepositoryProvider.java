/*
 * Adapts AppModule.provideContactRepository to Dagger's Factory. Each get builds a new repository,
 * whose constructor injects its services through Injector; AppComponentImpl scopes it so the app
 * holds a single repository.
 */
package com.cynera.hidden.contact.di.module;

import com.cynera.hidden.contact.data.ContactRepository;

import dagger.internal.Factory;

public final class RepositoryProvider implements Factory<ContactRepository> {
    private final AppModule module;

    public RepositoryProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ContactRepository> create(AppModule module) {
        return new RepositoryProvider(module);
    }

    @Override
    public ContactRepository get() {
        ContactRepository contactRepository = module.provideContactRepository();
        if (contactRepository == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return contactRepository;
    }
}
