/*
 * Hook consulted first by NewsManager.dispatch; returning true ends dispatch at once, and
 * returning false lets the built-in handling run.
 */
package com.cmcm.onews.core;

import android.content.Context;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

public interface ClickInterceptor {
    public boolean intercept(Context ctx, ONewsScenario vtm, NewsItem news, int action, int method);
}
