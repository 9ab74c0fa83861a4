/*
 * Rebuilds a NewsBrowseMode from a parcel: an int ordinal picks the constant, then a second int is
 * stored as its value.
 */
package com.cmcm.newssdk.entity.enums;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsBrowseModeCreator implements Parcelable.Creator {
    public NewsBrowseMode createFromParcel(Parcel source) {
        NewsBrowseMode result = NewsBrowseMode.values()[source.readInt()];
        result.setValue(source.readInt());
        return result;
    }

    public NewsBrowseMode[] newArray(int size) {
        return new NewsBrowseMode[size];
    }
}
