package com.cynera.hidden.contact.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cynera.hidden.contact.R;
import com.cynera.hidden.contact.di.Injector;
import com.cynera.hidden.contact.storage.NetworkUtils;
import com.cynera.hidden.contact.ui.passcode.LoginActivity;

/**
 * Launcher screen. It fetches the app configuration, then opens the passcode screen and finishes;
 * without a connection it goes on at once, without ads.
 */
public class SplashActivity extends AppCompatActivity implements SplashPresenter.SplashView {

    SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Injector.inject(this);

        if (NetworkUtils.isConnected(this)) {
            presenter.loadConfig(this);
        } else {
            onConfigLoaded();
        }
    }

    @Override
    public void onConfigLoaded() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
