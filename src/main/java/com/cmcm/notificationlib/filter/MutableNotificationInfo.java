/*
 * Extends the read-only notification view with setters that link an entry to a related group,
 * parent, summary and primary. It also adds group membership queries, child listing and a way to
 * add items.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public interface MutableNotificationInfo extends NotificationInfo {
  public boolean isGroup();

  public int getGroupSize();

  public void setGroup(NotificationInfo group);

  public void setParent(NotificationInfo group);

  public void setSummary(NotificationInfo group);

  public void setPrimary(NotificationInfo group);

  public void addItem(NotificationInfo notification);

  public List getChildren();

  @Override
  public boolean matches(NotificationInfo parser);
}
