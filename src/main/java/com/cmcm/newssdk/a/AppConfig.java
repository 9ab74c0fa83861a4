/*
 * Global switches: a placeholder string value, and a flag that, while true, stops
 * ArticleDao.insertArticles from restamping creation times.
 */
package com.cmcm.newssdk.a;

public class AppConfig {
    public static String unsetValue = "-1";

	public static boolean skipCreateTimeUpdate=true;
}
