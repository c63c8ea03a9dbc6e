/*
 * Declares one inject method per target type, and each fills that object's dependency fields.
 * AppComponentImpl implements it, and Injector holds the single instance and forwards calls to it.
 */
package com.cynera.hidden.contact.di;

import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.ui.more.AboutActivity;
import com.cynera.hidden.contact.ui.more.MoreAppActivity;
import com.cynera.hidden.contact.ui.passcode.LoginActivity;
import com.cynera.hidden.contact.ui.splash.SplashActivity;
import com.cynera.hidden.contact.ui.splash.SplashPresenter;

public interface AppComponent {

    void inject(ContactRepository contactRepository);
    
    void inject(AboutActivity aboutActivity);

    void inject(MoreAppActivity moreAppActivity);

    void inject(LoginActivity loginActivity);

    void inject(SplashActivity splashActivity);

    void inject(SplashPresenter splashPresenter);

}
