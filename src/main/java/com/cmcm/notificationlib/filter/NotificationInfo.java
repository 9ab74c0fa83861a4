/*
 * Read-only view of one notification, shared by parsers and groups. It covers identity by key and
 * package, ongoing, clearable and sticky state, time, display fields, type and count, source, and
 * a matches test between two entries.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;

public interface NotificationInfo {

	public String getKey();

	public String getPackageName();

    public boolean isOngoing();

    public boolean isClearable();

    public long getTime();

    public Bitmap getIcon();

    public String getTitle();

    public String getText();

    public String getSubText();

   public String getSender();

    public String getAppName();

    public int getType();

    public int getCount();

    public boolean isSticky();

    public boolean matches(NotificationInfo other);

    public NotificationSource getSource();


  }
