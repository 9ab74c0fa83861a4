package com.cmcm.newssdk.entity.enums;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCornerIconTypeCreator implements Parcelable.Creator {
    /**
     * Restores the enum constant from its ordinal, then restores its value.
     *
     * @param source The parcel to read from
     * @return The restored enum
     */
    public ItemCornerIconType createFromParcel(Parcel source) {
        // The ordinal must come first and the value second. An ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        ItemCornerIconType result = ItemCornerIconType.values()[source.readInt()];
        // Alters the shared constant, not a copy.
        result.setValue(source.readInt());
        return result;
    }

    /* Creates a new array of the Parcelable class.
     */
    public ItemCornerIconType[] newArray(int size) {
        return new ItemCornerIconType[size];
    }
}
