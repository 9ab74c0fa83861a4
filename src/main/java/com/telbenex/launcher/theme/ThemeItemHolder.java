/*
 * Caches, for one row of up to three theme items, each slot's item together with its image, title
 * and footer views; only the primary and secondary slots have badge views. ImageLoadCallback uses
 * the item fields to find the image view for a loaded bitmap.
 */
package com.telbenex.launcher.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ThemeItemHolder {
  final ThemeRowHolder holder;
  View rootView;
  ThemeItem primaryItem;
  ImageView primaryImage;
  TextView primaryTitle;
  View primaryBadge;
  ThemeItem secondaryItem;
  ImageView secondaryImage;
  TextView secondaryTitle;
  View secondaryBadge;
  ThemeItem tertiaryItem;
  ImageView tertiaryImage;
  TextView tertiaryTitle;

  View primaryFooter;
  View secondaryFooter;
  View tertiaryFooter;

  ThemeItemHolder(final ThemeRowHolder holder) {
    this.holder = holder;
  }
}
