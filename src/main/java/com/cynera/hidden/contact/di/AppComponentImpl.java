/*
 * Builds the app's object graph from one AppModule and keeps a members injector for the
 * repository, the splash presenter and four activities. initialize creates the providers first and
 * then the injectors that read from them, and each assignment uses fields set above it, so their
 * order matters. The two services and the repository are wrapped in ScopedProvider, which makes
 * each one a single shared instance per component. Instances come only from Builder, which refuses
 * to build without a module.
 */
package com.cynera.hidden.contact.di;

import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.data.ContactRepositoryMembersInjector;
import com.cynera.hidden.contact.data.service.CyneraService;
import com.cynera.hidden.contact.data.service.RecoverPasscodeService;
import com.cynera.hidden.contact.di.module.AppModule;
import com.cynera.hidden.contact.di.module.CyneraServiceProvider;
import com.cynera.hidden.contact.di.module.RecoverPasscodeServiceProvider;
import com.cynera.hidden.contact.di.module.RepositoryProvider;
import com.cynera.hidden.contact.ui.more.AboutActivity;
import com.cynera.hidden.contact.ui.more.AboutActivity_MembersInjector;
import com.cynera.hidden.contact.ui.more.MoreAppActivity;
import com.cynera.hidden.contact.ui.more.MoreAppActivity_MembersInjector;
import com.cynera.hidden.contact.ui.common.LockableActivity;
import com.cynera.hidden.contact.ui.passcode.LoginActivity;
import com.cynera.hidden.contact.ui.passcode.LoginActivityMembersInjector;
import com.cynera.hidden.contact.ui.splash.SplashActivity;
import com.cynera.hidden.contact.ui.splash.SplashActivityMembersInjector;
import com.cynera.hidden.contact.ui.splash.SplashPresenter;
import com.cynera.hidden.contact.ui.splash.SplashPresenterFactory;
import com.cynera.hidden.contact.ui.splash.SplashPresenterMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

public final class AppComponentImpl implements AppComponent {
    private Provider<CyneraService> cyneraServiceProvider;
    private Provider<RecoverPasscodeService> recoverPasscodeServiceProvider;
    private MembersInjector<ContactRepository> contactRepositoryMembersInjector;
    private Provider<ContactRepository> contactRepositoryProvider;
    private MembersInjector<SplashPresenter> splashPresenterMembersInjector;
    private Provider<SplashPresenter> splashPresenterProvider;
    private MembersInjector<SplashActivity> splashActivityMembersInjector;
    private MembersInjector<LoginActivity> loginActivityMembersInjector;
    private MembersInjector<AboutActivity> aboutActivityMembersInjector;
    private MembersInjector<MoreAppActivity> moreAppActivityMembersInjector;

    /**
     * Private so that only Builder.build can create a component, after it has checked that the
     * module is set.
     */
    private AppComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // ScopedProvider caches the first service the module returns and hands that same one out
        // on every later get, so all injected repositories share one service.
        this.cyneraServiceProvider = ScopedProvider.create(CyneraServiceProvider.create(builder.appModule));
        this.recoverPasscodeServiceProvider = ScopedProvider.create(RecoverPasscodeServiceProvider.create(builder.appModule));
        this.contactRepositoryMembersInjector = ContactRepositoryMembersInjector.create(cyneraServiceProvider, recoverPasscodeServiceProvider);
        // The repository is scoped too, so each injector below that takes
        // contactRepositoryProvider receives the same ContactRepository and sees the config it has
        // stored. Building it runs its constructor, which goes back through the static Injector to
        // contactRepositoryMembersInjector. That works only once Injector holds this component,
        // which the lazy provider allows.
        this.contactRepositoryProvider = ScopedProvider.create(RepositoryProvider.create(builder.appModule));
        // The noOp injector means no superclass fields are injected, only the class's own.
        this.splashPresenterMembersInjector = SplashPresenterMembersInjector.create(MembersInjectors.<SplashPresenter>noOp(), contactRepositoryProvider);
        // Unlike the three providers above, this one is not wrapped in ScopedProvider. The factory
        // receives the presenter's members injector, and the splash activity injector gets its
        // presenter from this provider.
        this.splashPresenterProvider = SplashPresenterFactory.create(splashPresenterMembersInjector);
        this.splashActivityMembersInjector = SplashActivityMembersInjector.create(MembersInjectors.<SplashActivity>noOp(), splashPresenterProvider);
        this.loginActivityMembersInjector = LoginActivityMembersInjector.create(MembersInjectors.<LoginActivity>noOp(), contactRepositoryProvider);
        this.aboutActivityMembersInjector = AboutActivity_MembersInjector.create(MembersInjectors.<LockableActivity>noOp(), contactRepositoryProvider);
        this.moreAppActivityMembersInjector = MoreAppActivity_MembersInjector.create(MembersInjectors.<LockableActivity>noOp(), contactRepositoryProvider);
    }

    /**
     * Each inject method forwards to the matching injector built in initialize; here a null
     * repository makes ContactRepositoryMembersInjector throw NullPointerException.
     */
    @Override
    public void inject(ContactRepository contactRepository) {
        contactRepositoryMembersInjector.injectMembers(contactRepository);
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
        aboutActivityMembersInjector.injectMembers(aboutActivity);
    }

    @Override
    public void inject(MoreAppActivity moreAppActivity) {
        moreAppActivityMembersInjector.injectMembers(moreAppActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityMembersInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(SplashPresenter splashPresenter) {
        splashPresenterMembersInjector.injectMembers(splashPresenter);
    }

    /**
     * Collects the single required AppModule. build fails with IllegalStateException if appModule
     * was never called, and appModule rejects null at once.
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("applicationModule must be set");
            }
            return new AppComponentImpl(this);
        }

        public Builder appModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("applicationModule");
            }
            this.appModule = appModule;
            return this;
        }
    }
}
