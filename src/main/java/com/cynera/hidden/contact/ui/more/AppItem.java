/*
 * Mutable record for one app row; MoreAppAdapter shows name as text and loads iconUrl as the icon.
 */
package com.cynera.hidden.contact.ui.more;

public class AppItem {
    public String name;
    public String iconUrl;
    public String packageName;
}
