/*
 * Corner mark kinds, each carrying an int value that starts equal to its ordinal. Parcelling
 * writes two ints per constant. CREATOR holds an ItemCornerIconTypeCreator for the Parcelable
 * contract.
 */
package com.cmcm.newssdk.entity.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mark in a news item's corner (the article's flagid).
 */
public enum ItemCornerIconType implements Parcelable {
    Null(0),
    Hot(1),
    Recommend(2);

    public static final Creator CREATOR = new ItemCornerIconTypeCreator();
    /**
     * Not final: setValue can change it, and because enum constants are shared, a change is seen
     * by every user of that constant.
     */
    private int value;

    ItemCornerIconType(int value) {
        this.value = value;
    }

    final void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ordinal first, then value; Hot writes 1 and then 1 unless setValue has changed its
        // value.
        dest.writeInt(this.ordinal());
        dest.writeInt(getValue());
    }
}
