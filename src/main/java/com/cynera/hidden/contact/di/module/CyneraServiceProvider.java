/*
 * Adapts AppModule.provideCyneraService to Dagger's Factory, so AppComponentImpl can wrap it in
 * ScopedProvider and pass it to the repository injector.
 */
package com.cynera.hidden.contact.di.module;

import com.cynera.hidden.contact.data.service.CyneraService;

import dagger.internal.Factory;

/**
 * Calls provideCyneraService on every get. It yields one shared service only when wrapped in
 * ScopedProvider.
 */
public final class CyneraServiceProvider implements Factory<CyneraService> {
    private final AppModule module;

    public CyneraServiceProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<CyneraService> create(AppModule module) {
        return new CyneraServiceProvider(module);
    }

    @Override
    public CyneraService get() {
        CyneraService cyneraService = module.provideCyneraService();
        // A module that returns null causes an immediate NullPointerException here instead of a
        // null field in the repository later.
        if (cyneraService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return cyneraService;
    }
}
