/*
 * Enumerates the layouts a news item can use, each with an int code that the resolver matches
 * against server fields. It parcels as ordinal then value, and its creator reads them back in that
 * order.
 */
package com.cmcm.newssdk.entity.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻显示类型
 */
public enum ItemShowType implements Parcelable {

    /**
     * 显示text新闻
     */
    Text(0),
    /**
     * 显示1pic新闻
     */
    SinglePic(1),
    /**
     * 显示多图新闻
     */
    MultiPic(2),
    /**
     * 显示1bigpic新闻
     */
    OneBigPic(3),

    /**
     * 显示视频新闻
     */
    Video(4),
    /**
     * 显示duanzi新闻
     */
    Duanzi(5),

    VideoList(6),

    VideoSmall(7),

    VideoBig(8);

    // 添加对Parcelable interface的支持
    public static final Creator CREATOR = new ItemShowTypeCreator();
    private int value;

    ItemShowType(int _value) {
        value = _value;
    }

    /**
     * Enum constants are singletons, so a value set here is seen by every holder of that constant.
     */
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
        // Ordinal goes first because the creator indexes values() with it; reordering constants
        // changes the mapping.
        dest.writeInt(this.ordinal());
        dest.writeInt(getValue());
    }

}
