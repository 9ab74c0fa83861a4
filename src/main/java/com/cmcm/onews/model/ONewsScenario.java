/*
 * Identifies a news list by three small numbers packed into one hex code, and derives from them
 * everything the list is known by: its code, its content URIs and, through the model classes, its
 * table names. The factories pick the type, the sub list methods set sub to 1 or back to 0, and
 * fromCode reverses getCode. It passes between components as a Parcelable, written and read in the
 * same field order.
 */
package com.cmcm.onews.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cmcm.onews.storage.ONewsProvider;

import java.util.Locale;

/**
 * One list of news: its type (0 a category's base, 1 its feed, 2 its related news), its category and
 * whether it is a sub list. Its code, "0x" and two hex digits each, names it to the server, to the
 * reports and to its table in ONewsProvider.
 */
public class ONewsScenario implements Parcelable {
    private final int type;
    private final int category;
    private final int sub;

    /**
     * Each part must be 0 to 255 to survive the round trip through getCode and fromCode, since
     * each is written as at least two hex digits and read back as one byte.
     */
    public ONewsScenario(int type, int category, int sub) {
        this.type = type;
        this.category = category;
        this.sub = sub;
    }

    /** The feed of a category. */
    public static ONewsScenario fromCategory(int category) {
        return new ONewsScenario(1, category, 0);
    }

    public static ONewsScenario baseFromCategory(int category) {
        return new ONewsScenario(0, category, 0);
    }

    /** The related news of a category's articles. */
    public static ONewsScenario ofCategory(int category) {
        return new ONewsScenario(2, category, 0);
    }

    public static ONewsScenario getDefault() {
        // The feed of category 0, code 0x010000.
        return fromCategory(0);
    }

    /** The scenario a code names; null for anything that is no code. */
    public static ONewsScenario fromCode(String code) {
        try {
            // substring(2) skips the first two characters without checking them; a null, too short
            // or non-hex code throws, and the method returns null.
            int value = Integer.parseInt(code.substring(2), 16);
            // Example: "0x010203" parses to 0x010203, which gives type 1, category 2 and sub 3.
            return new ONewsScenario(value >> 16, (value >> 8) & 0xff, value & 0xff);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getCode() {
        // Lower-case hex: type 1, category 10 and sub 0 give "0x010a00".
        return String.format(Locale.US, "0x%02x%02x%02x", type, category, sub);
    }

    /** The content types this scenario asks for: articles. */
    public String getCtype() {
        return "0x01";
    }

    public int getType() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public ONewsScenario getSubScenario() {
        return new ONewsScenario(type, category, 1);
    }

    public ONewsScenario getBaseScenario() {
        return baseFromCategory(category);
    }

    /** The scenario a sub list came from. */
    public ONewsScenario getSourceScenario() {
        return new ONewsScenario(type, category, 0);
    }

    public Uri getNewsUri() {
        return Uri.parse("content://" + ONewsProvider.AUTHORITY + "/news/" + getCode());
    }

    public Uri getInsertFirstUri() {
        return getNewsUri().buildUpon().appendPath("first").build();
    }

    public Uri getInsertLastUri() {
        return getNewsUri().buildUpon().appendPath("last").build();
    }

    public Uri getChildNewsUri() {
        return getNewsUri().buildUpon().appendPath("child").build();
    }

    /** The news table's URI with the query parts that ContentResolver.query has no argument for. */
    public Uri getQueryUri(String groupBy, String having, String sortOrder, String limit) {
        // Only the non-null parts are added: sort "x_seq DESC" with limit "20" gives
        // .../news/0x010000?sort=x_seq%20DESC&limit=20.
        Uri.Builder builder = getNewsUri().buildUpon();
        if (groupBy != null) builder.appendQueryParameter("groupby", groupBy);
        if (having != null) builder.appendQueryParameter("having", having);
        if (sortOrder != null) builder.appendQueryParameter("sort", sortOrder);
        if (limit != null) builder.appendQueryParameter("limit", limit);
        return builder.build();
    }

    @Override
    public String toString() {
        return getCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(category);
        dest.writeInt(sub);
    }

    public static final Creator<ONewsScenario> CREATOR = new Creator<ONewsScenario>() {
        @Override
        public ONewsScenario createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, so the three reads match writeToParcel's
            // order of type, category and sub.
            return new ONewsScenario(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public ONewsScenario[] newArray(int size) {
            return new ONewsScenario[size];
        }
    };
}
