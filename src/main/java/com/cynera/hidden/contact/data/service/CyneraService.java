/*
 * Declares two HTTP GET endpoints, one for app information and one for configuration, along with a
 * factory that builds a Retrofit client for them. The factory's OkHttp client has an interceptor
 * that adds identifying headers to every outgoing request. Retrofit resolves each endpoint path
 * against a base URL read from a system property, which has a built-in default, and decodes JSON
 * replies with Gson.
 */
package com.cynera.hidden.contact.data.service;

import com.cynera.hidden.contact.data.model.AppConfig;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Service for the app information and configuration apis.
 */
public interface CyneraService {

  /**
   * Sends osString and appName as the osstring and appname query parameters and decodes the JSON
   * reply into AppConfig.
   */
  @GET("HiddenProjects/ws/AppInformationService.php")
  Call<AppConfig> getAppResponse(@Query("osstring") String osString, @Query("appname") String appName);

  @GET("demo/Center/ws/configure.php")
  Call<Object> getConfiguration();

  /**
   * Factory for creating instances of {@link CyneraService}.
   */
  public static class ServiceFactory {

    public static CyneraService create() {
      OkHttpClient httpClient = new OkHttpClient();
      httpClient.interceptors().add(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
          Request request = chain.request();
          // identify the app to the server in the request headers
          Request newRequest = request.newBuilder().header("OS", "1").header("VERSION_NUMBER", "1.0.0")
              .header("BUNDLE_ID", "com.cynera.m01").method(request.method(), request.body()).build();
          // header() replaces any value already set under the same name, so each call sends
          // exactly one copy of each header.
          return chain.proceed(newRequest);
        }
      });
      Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("cynera.service.url", "http://service.example/")).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build();
      return retrofit.create(CyneraService.class);
    }
  }
}
