/*
 * Plain data holder for one group: id, name and lock password.
 */
package com.cynera.hidden.contact.ui.group;

public class GroupItem {
  public long id;
  public String name;
  public String lockPassword;
}
