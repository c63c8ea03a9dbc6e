/*
 * Wraps two remote services behind callback methods. fetchConfig loads the app configuration and
 * keeps the latest successful result in config, and recoverPasscode sends a recovery request. The
 * constructor fills both service fields through Injector.inject, so Injector.init must have run
 * before any instance is built. Each method enqueues an asynchronous Retrofit call and passes its
 * outcome to the caller's onSuccess or onFailure.
 */
package com.cynera.hidden.contact.data;

import com.cynera.hidden.contact.data.model.AppConfig;
import com.cynera.hidden.contact.data.model.EmptyBody;
import com.cynera.hidden.contact.data.service.CyneraService;
import com.cynera.hidden.contact.data.service.RecoverPasscodeService;
import com.cynera.hidden.contact.di.Injector;

import util.log.Logger;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ContactRepository {

    CyneraService service;

    RecoverPasscodeService recoverPasscodeService;

    /**
     * Null until the first successful fetchConfig; a failed fetch leaves any earlier value in
     * place.
     */
    public AppConfig config;

    public ContactRepository() {
        // Fills service and recoverPasscodeService from the shared component; without this both
        // stay null and the first request throws NullPointerException.
        Injector.inject(this);
    }

    public void fetchConfig(final ConfigCallback callback) {
        Logger.log("getConfiguration");
        service.getAppResponse("android", "hiddencontact").enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Response<AppConfig> response, Retrofit retrofit) {
                // isSuccess covers HTTP 2xx codes; any other status is reported as a bare failure,
                // with no status or body passed on.
                if (response.isSuccess()) {
                    config = response.body();
                    callback.onSuccess(config);
                } else {
                    Logger.log("onFailure");
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Reached on network errors or when the response can't be converted; the cause is
                // only logged.
                Logger.log("onFailure cause: "+ t.getMessage());
                callback.onFailure();
            }
        });
    }

    public void recoverPasscode(String email, String firstName, String lastName,
            final RecoverPasscodeCallback callback) {
        recoverPasscodeService.recoverPasscode(email, firstName, lastName).enqueue(new Callback<EmptyBody>() {
            @Override
            public void onResponse(Response<EmptyBody> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure();
            }
        });
    }

    public interface ConfigCallback {
        void onFailure();
        void onSuccess(AppConfig config);
    }

    public interface RecoverPasscodeCallback {
        void onFailure();
        void onSuccess(EmptyBody body);
    }

}
