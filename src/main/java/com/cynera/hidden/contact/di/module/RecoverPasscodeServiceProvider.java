/*
 * Adapts AppModule.provideRecoverPasscodeService to Dagger's Factory. Each get asks the module
 * again, and AppComponentImpl wraps it in ScopedProvider so that only the first call reaches the
 * module.
 */
package com.cynera.hidden.contact.di.module;

import com.cynera.hidden.contact.data.service.RecoverPasscodeService;

import dagger.internal.Factory;

public final class RecoverPasscodeServiceProvider implements Factory<RecoverPasscodeService> {

    private final AppModule module;

    public RecoverPasscodeServiceProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<RecoverPasscodeService> create(AppModule module) {
        return new RecoverPasscodeServiceProvider(module);
    }

    @Override
    public RecoverPasscodeService get() {
        RecoverPasscodeService recoverPasscodeService = module.provideRecoverPasscodeService();
        // Fails at once on a null service rather than leaving recoverPasscodeService null in the
        // repository.
        if (recoverPasscodeService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return recoverPasscodeService;
    }
}
