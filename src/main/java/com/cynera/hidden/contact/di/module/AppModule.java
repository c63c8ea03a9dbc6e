/*
 * Supplies the two remote services and the repository to the providers in this package. No method
 * caches anything; sharing comes only from the ScopedProvider wrapping in AppComponentImpl.
 */
package com.cynera.hidden.contact.di.module;

import android.app.Application;

import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.data.service.CyneraService;
import com.cynera.hidden.contact.data.service.RecoverPasscodeService;

public class AppModule {

    protected final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public CyneraService provideCyneraService() {
        return CyneraService.ServiceFactory.create();
    }

    public RecoverPasscodeService provideRecoverPasscodeService() {
        return RecoverPasscodeService.ServiceFactory.create();
    }

    /**
     * The new repository injects itself through Injector in its constructor, so this must run only
     * after Injector.init has set the component.
     */
    public ContactRepository provideContactRepository() {
        return new ContactRepository();
    }
}
