/*
 * Gives static access to one AppComponent: init builds it from the application, and each inject
 * method forwards to it. init must run before any inject call, because component starts null and
 * every method would then throw NullPointerException. Calling init again replaces the component,
 * so later injections get fresh scoped instances while objects injected earlier keep the old ones.
 */
package com.cynera.hidden.contact.di;

import android.app.Application;

import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.di.module.AppModule;
import com.cynera.hidden.contact.ui.more.AboutActivity;
import com.cynera.hidden.contact.ui.more.MoreAppActivity;
import com.cynera.hidden.contact.ui.passcode.LoginActivity;
import com.cynera.hidden.contact.ui.splash.SplashActivity;
import com.cynera.hidden.contact.ui.splash.SplashPresenter;

public final class Injector {

    private static AppComponent component;

    public static void init(Application application) {
        component = AppComponentImpl.builder()
             .appModule(new AppModule(application))
             .build();
    }

    public static void inject(ContactRepository contactRepository) {
        component.inject(contactRepository);
    }

    public static void inject(AboutActivity aboutActivity) {
        component.inject(aboutActivity);
    }

    public static void inject(MoreAppActivity moreAppActivity) {
        component.inject(moreAppActivity);
    }

    public static void inject(LoginActivity loginActivity) {
        component.inject(loginActivity);
    }

    public static void inject(SplashActivity splashActivity) {
        component.inject(splashActivity);
    }

    public static void inject(SplashPresenter splashPresenter) {
        component.inject(splashPresenter);
    }
}
