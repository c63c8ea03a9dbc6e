/*
 * Serializable pair of a text label and an int icon id, so instances can be put into a Bundle or
 * an Intent extra.
 */
package com.cynera.hidden.contact.ui.more;

import java.io.Serializable;

public class StringIntHolder implements Serializable {
    public String label;
    public int iconId;
}
