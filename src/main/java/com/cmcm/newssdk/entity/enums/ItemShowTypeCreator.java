package com.cmcm.newssdk.entity.enums;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowTypeCreator implements Parcelable.Creator {
    /**
     * Restores the enum constant from its ordinal, then restores its value.
     *
     * @param source The parcel to read from
     * @return The restored enum
     */
    public ItemShowType createFromParcel(Parcel source) {
        // Mirrors ItemShowType.writeToParcel. An ordinal outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        ItemShowType result = ItemShowType.values()[source.readInt()];
        // Overwrites the value on the shared constant.
        result.setValue(source.readInt());
        return result;
    }

    /* Creates a new array of the Parcelable class.
     */
    public ItemShowType[] newArray(int size) {
        return new ItemShowType[size];
    }
}
