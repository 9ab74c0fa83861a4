/*
 * Supplies the SDK's current color theme as the placement that SourceLoader loads ads for; a null
 * theme makes load do nothing.
 */
package com.telbenex.business.sdk.cache.loader;

import android.content.Context;

import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.SdkComponents;
import com.telbenex.business.sdk.config.SdkManager;

public class DefaultSourceLoader extends SourceLoader {
    public DefaultSourceLoader(Context context) {
        super(context);
    }

    @Override
    protected RgbColor getSource() {
        SdkComponents components = SdkManager.getInstance().getComponents();
        return components.getColorTheme();
    }
}
