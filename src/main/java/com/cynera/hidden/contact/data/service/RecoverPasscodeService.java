/*
 * Declares one GET endpoint that sends an email, a message and a pass as query parameters and
 * expects an EmptyBody reply, plus a factory that builds its Retrofit client.
 */
package com.cynera.hidden.contact.data.service;

import com.cynera.hidden.contact.data.model.EmptyBody;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Service for requesting a passcode recovery.
 */
public interface RecoverPasscodeService {
  @GET("ReCoverPass.php")
  Call<EmptyBody> recoverPasscode(@Query("email") String email, @Query("message") String message, @Query("pass") String pass);

  /**
   * Factory for creating instances of {@link RecoverPasscodeService}.
   */
  public static class ServiceFactory {

    public static RecoverPasscodeService create() {
      OkHttpClient httpClient = new OkHttpClient();
      // The HiddenProjects/ws/ folder is appended to the base URL so the endpoint path can stay a
      // bare file name. No header interceptor is added to this client.
      Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("cynera.service.url", "http://service.example/") + "HiddenProjects/ws/").client(httpClient).addConverterFactory
          (GsonConverterFactory.create()).build();
      return retrofit.create(RecoverPasscodeService.class);
    }
  }
}
