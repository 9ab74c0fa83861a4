/*
 * Wraps a launcher item, sorts it into a plain shortcut, a folder or a custom shortcut, and
 * derives the key that equals and hashCode use: a component name for shortcuts and the item id for
 * folders. BitmapTaskRegistry uses these wrappers as map keys, so wrappers of the same item with
 * the same highlight flag reach the same texture task. Icon and title are set later and take no
 * part in the key.
 */
package com.telbenex.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.customitem.FolderAppShortcutInfo;

public class ShortcutItem {
    private final ItemInfo item;
    private long folderId = -1L;
    private ShortcutType type = ShortcutType.TYPE_UNKNOWN;
    private Intent intent = null;
    private ComponentName componentName = null;
    private Drawable icon = null;
    private CharSequence title = null;

    public boolean highlighted;

    private ShortcutItem(ItemInfo paramItemInfo, boolean paramBoolean) {
        this.highlighted = paramBoolean;
        // Custom items have no launch intent, so they are keyed by a synthetic component name.
        if (((paramItemInfo instanceof AppInfo)) && (((AppInfo) paramItemInfo).itemType == 1)) {
            this.type = ShortcutType.TYPE_CUSTOM_SHORTCUT;
            // The item's toString becomes the package part, so this key is only as stable as that
            // string.
            this.componentName = new ComponentName(paramItemInfo.toString(), paramItemInfo.getClass().getSimpleName());
            this.intent = null;
            this.folderId = -1L;
        } else if ((paramItemInfo instanceof FolderAppShortcutInfo)) {
            this.type = ShortcutType.TYPE_CUSTOM_SHORTCUT;
            this.intent = null;
            FolderAppShortcutInfo localFolderAppShortcutInfo = (FolderAppShortcutInfo) paramItemInfo;
            // Falls back to the package key when no package is set.
            this.componentName = new ComponentName(localFolderAppShortcutInfo.getPkg() != null ? localFolderAppShortcutInfo.getPkg()
                    : localFolderAppShortcutInfo.getPackageKey(), paramItemInfo.getClass().getSimpleName());
            this.folderId = -1L;
        } else if ((paramItemInfo instanceof CustomShortcutItem)) {
            this.type = ShortcutType.TYPE_CUSTOM_SHORTCUT;
            this.intent = null;
            // Keyed by the item's class alone, so every item of one class compares equal and
            // shares one texture task.
            this.componentName = new ComponentName(paramItemInfo.getClass().getPackage().getName(), paramItemInfo.getClass().getSimpleName());
            this.folderId = -1L;
        } else if (((paramItemInfo instanceof SpecialItemInfo)) || ((paramItemInfo instanceof LauncherExtension))) {
            this.type = ShortcutType.TYPE_CUSTOM_SHORTCUT;
            this.intent = null;
            this.componentName = new ComponentName(paramItemInfo.getClass().getPackage().getName(), paramItemInfo.getClass().getSimpleName());
            this.folderId = -1L;
        } else if ((paramItemInfo instanceof AppItemInfo)) {
            this.type = ShortcutType.TYPE_FOLDER;
            this.intent = null;
            this.componentName = null;
            // Folders are keyed by their database id instead of a component.
            this.folderId = paramItemInfo.id;
        } else {
            this.type = ShortcutType.TYPE_SHORTCUT;
            // Any other item is expected to carry an intent.
            this.intent = paramItemInfo.getIntent();
            this.componentName = this.intent.getComponent();
            this.folderId = -1L;
        }
        this.item = paramItemInfo;
    }

    public static ShortcutItem create(ItemInfo paramItemInfo, boolean paramBoolean) {
        return new ShortcutItem(paramItemInfo, paramBoolean);
    }

    public static ShortcutItem create(ItemInfo paramItemInfo) {
        return new ShortcutItem(paramItemInfo, false);
    }

    public ShortcutType getType() {
        return this.type;
    }

    public ItemInfo getItem() {
        return this.item;
    }

    public Intent getIntent() {
        return this.intent;
    }


    public void setIcon(Drawable paramDrawable) {
        this.icon = paramDrawable;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public void setTitle(CharSequence paramCharSequence) {
        this.title = paramCharSequence;
    }

    @Override
    public boolean equals(Object paramObject) {
        boolean bool = false;
        if ((paramObject instanceof ShortcutItem)) {
            ShortcutItem localShortcutItem = (ShortcutItem) paramObject;
            // The type and the highlight flag must both match, so the highlighted and plain forms
            // of one app are separate keys.
            if ((this.type != ShortcutType.TYPE_UNKNOWN) && (this.type == localShortcutItem.type) && (this.highlighted == localShortcutItem.highlighted)) {
                switch (this.type) {
                    case TYPE_SHORTCUT:
                    case TYPE_CUSTOM_SHORTCUT:
                        // A null component equals nothing, not even itself.
                        if ((this.componentName != null) && (this.componentName.equals(localShortcutItem.componentName))) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        break;
                    case TYPE_FOLDER:
                        if (this.folderId != localShortcutItem.folderId) {
                            bool = false;
                        } else {
                            bool = true;
                        }
                        break;
                }
            }
        }
        return bool;
    }

    @Override
    public int hashCode() {
        int i = -1;
        // The highlight flag is left out, so both forms of an item share a hash but stay distinct
        // under equals. TYPE_UNKNOWN hashes to -1.
        switch (this.type) {
            case TYPE_SHORTCUT:
            case TYPE_CUSTOM_SHORTCUT:
                if (this.componentName == null) {
                    // A null component gives a hash of -16 after the negation.
                    i = 16;
                } else {
                    i = this.componentName.hashCode();
                }
                i = -i;
                break;
            case TYPE_FOLDER:
                // Folds the 64-bit id into 32 bits by XOR of its halves; for example, id 5 hashes
                // to 5.
                i = (int) (this.folderId ^ this.folderId >>> 32);
                break;
        }

        return i;
    }

    @Override
    public String toString() {
        String str = null;
        // A set title wins; otherwise the package name or folder id is used.
        if (this.title != null) {
            str = this.title.toString();
        } else {
            switch (this.type) {
                case TYPE_SHORTCUT:
                case TYPE_CUSTOM_SHORTCUT:
                    if (this.componentName == null) {
                        str = "Unknown1";
                    } else {
                        str = this.componentName.getPackageName();
                    }
                    break;
                case TYPE_FOLDER:
                    str = String.valueOf(this.folderId);
                    break;
                default:
                    str = "Unknown2";
            }

        }
        return str;
    }
}
