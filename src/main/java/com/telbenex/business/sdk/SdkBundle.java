/*
 * Plain holder grouping a color, ad settings, a context and a card adapter in public mutable
 * fields.
 */
package com.telbenex.business.sdk;

import android.content.Context;

public class SdkBundle {

    public RgbColor colors;

    public AdSettings adSettings;

    public Context context;

    public CardAdapter adapter;
}
