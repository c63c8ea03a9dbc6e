/*
 * Holds the configuration returned by the config request; each field is read from the JSON key
 * named in its SerializedName and has a getter but no setter.
 */
package com.cynera.hidden.contact.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    @SerializedName("about")
    @Expose
    private String about;

    @SerializedName("admobkey")
    @Expose
    private String admobKey;

    @SerializedName("list_app")
    @Expose
    private List<AppLink> listApp = new ArrayList<AppLink>();

    @SerializedName("google_analytic_tracking_id")
    @Expose
    private String googleAnalyticsTrackingId;

    public String getAbout() {
        return about;
    }

    public String getAdmobKey() {
        return admobKey;
    }

    public List<AppLink> getListApp() {
        return listApp;
    }

    public String getGoogleAnalyticsTrackingId() {
        return googleAnalyticsTrackingId;
    }
}
