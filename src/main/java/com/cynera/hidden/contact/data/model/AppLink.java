/*
 * One entry of AppConfig's list_app array, with its three fields filled from the JSON keys named
 * in SerializedName and read through getters.
 */
package com.cynera.hidden.contact.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppLink {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("link_store")
    @Expose
    private String linkStore;

    @SerializedName("app_icon")
    @Expose
    private String appIcon;

    public String getTitle() {
        return title;
    }

    public String getLinkStore() {
        return linkStore;
    }

    public String getAppIcon() {
        return appIcon;
    }

}
