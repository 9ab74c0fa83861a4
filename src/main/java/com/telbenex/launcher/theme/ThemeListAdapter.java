/*
 * Binds each RowItem's up to three ThemeItems into the left, middle and right cards of one
 * recycled row view. Every row view made is remembered in items with its holder, and each card
 * starts an async image load whose result comes back to the shared imageCallback. Because the
 * holder records which items it shows at the moment, the callback can find the card for a result's
 * key. Empty slots are hidden but keep their place.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own themes (the built-in one, installed theme packages), three cards a row in the new
 * style: each card the theme's first preview, read from its own files (ImageLoadCallback matches
 * it by the theme's icon key), its name, and a badge and footer on the current theme.
 */
public class ThemeListAdapter extends NewStyleThemeAdapter implements ThemeRowHolder {

    /** The views of each row made (ThemeItemHolder). */
    final List items = new ArrayList();

    /**
     * One callback for every load this adapter starts; the loaders key their results like the
     * items' icon keys (PKG/0, DIY_ID/0 or a drawable id as text).
     */
    private final ImageLoadCallback imageCallback = new ImageLoadCallback(this);

    public ThemeListAdapter(Context context, List rows, View.OnClickListener listener) {
        super(context, rows, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new ThemeItemHolder(this);
            holder.rootView = convertView;
            View left = convertView.findViewById(R.id.theme_cell_left);
            View mid = convertView.findViewById(R.id.theme_cell_mid);
            View right = convertView.findViewById(R.id.theme_cell_right);
            holder.primaryImage = (ImageView) left.findViewById(R.id.theme_cell_icon);
            holder.primaryTitle = (TextView) left.findViewById(R.id.theme_cell_label);
            holder.primaryBadge = left.findViewById(R.id.theme_cell_badge);
            holder.primaryFooter = left.findViewById(R.id.theme_cell_footer);
            holder.secondaryImage = (ImageView) mid.findViewById(R.id.theme_cell_icon);
            holder.secondaryTitle = (TextView) mid.findViewById(R.id.theme_cell_label);
            holder.secondaryBadge = mid.findViewById(R.id.theme_cell_badge);
            holder.secondaryFooter = mid.findViewById(R.id.theme_cell_footer);
            holder.tertiaryImage = (ImageView) right.findViewById(R.id.theme_cell_icon);
            holder.tertiaryTitle = (TextView) right.findViewById(R.id.theme_cell_label);
            holder.tertiaryFooter = right.findViewById(R.id.theme_cell_footer);
            // The right card never shows a badge: it is hidden once here, and bindCard gets null
            // for it.
            right.findViewById(R.id.theme_cell_badge).setVisibility(View.GONE);
            convertView.setTag(holder);
            // Kept for the image callback, which has to walk the row views to find where a result
            // belongs.
            items.add(holder);
        } else {
            holder = (ThemeItemHolder) convertView.getTag();
        }
        RowItem row = (RowItem) rows.get(position);
        // Stored on the holder on every bind, so after recycling the holder names the themes it
        // shows now.
        holder.primaryItem = row.getPrimary();
        holder.secondaryItem = row.getSecondary();
        holder.tertiaryItem = row.getTertiary();
        bindCard(convertView.findViewById(R.id.theme_cell_left), holder.primaryImage, holder.primaryTitle,
                holder.primaryBadge, holder.primaryFooter, holder.primaryItem);
        bindCard(convertView.findViewById(R.id.theme_cell_mid), holder.secondaryImage, holder.secondaryTitle,
                holder.secondaryBadge, holder.secondaryFooter, holder.secondaryItem);
        bindCard(convertView.findViewById(R.id.theme_cell_right), holder.tertiaryImage, holder.tertiaryTitle,
                null, holder.tertiaryFooter, holder.tertiaryItem);
        return convertView;
    }

    private void bindCard(View frame, ImageView image, TextView title, View badge, View footer, ThemeItem item) {
        // INVISIBLE rather than GONE keeps the empty slot's width, so a last row with one or two
        // themes lines its cards up under the full rows.
        frame.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
        if (item == null) {
            return;
        }
        frame.setTag(item);
        frame.setOnClickListener(listener);
        title.setText(item.getName());
        if (badge != null) {
            badge.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
        footer.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // Cleared before the load, so a recycled card shows nothing until its own image arrives,
        // rather than the previous theme's image.
        image.setImageBitmap(null);
        ThemeManager2 themes = ThemeManager2.getInstance();
        // The built-in theme's icon key holds an app drawable id as text, drawn as a square of the
        // cover height.
        if (ThemeManager2.SYSTEM_THEME_ID.equals(item.getKey())) {
            themes.loadIcon(Integer.parseInt(item.getIconKey()), context.getResources().getDimensionPixelSize(
                    R.dimen.theme_cover_height), imageCallback, 0);
        } else if (item instanceof DiyItem) {
            themes.loadDiyPreview(item.getThemeKey(), (DiyItem) item, imageCallback, 1, 0);
        } else if (!item.getPreviews().isEmpty()) {
            // For an installed package only the first preview (theme/preview/0.png in its APK) is
            // asked for; a theme with no previews keeps an empty image.
            themes.loadPreview(0, item.getThemeKey(), imageCallback, 2);
        }
    }
}
