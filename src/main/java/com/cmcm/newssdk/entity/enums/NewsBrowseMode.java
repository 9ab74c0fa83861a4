/*
 * Browse mode kinds whose int values start equal to their ordinals. Each constant is parcelled as
 * its ordinal followed by its current value. CREATOR holds a NewsBrowseModeCreator to meet the
 * Parcelable contract.
 */
package com.cmcm.newssdk.entity.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an article opens (its ju_type): in the app's own page, as a web page, or as a card list.
 */
public enum NewsBrowseMode implements Parcelable {
    NativePage(0),
    WebPage(1),
    NewsCardList(2);

    public static final Creator CREATOR = new NewsBrowseModeCreator();
    /**
     * Mutable through the package-private setValue, and shared by every holder of the constant.
     */
    private int value;

    NewsBrowseMode(int value) {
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
        // WebPage writes 1 and then its current value, which is 1 unless setValue has changed it.
        dest.writeInt(this.ordinal());
        dest.writeInt(getValue());
    }
}
