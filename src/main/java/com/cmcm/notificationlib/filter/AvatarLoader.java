/*
 * Refines a parsed notification by replacing its large icon with the sender's contact photo. It
 * also offers two static helpers that other SMS parsers reuse. loadAvatar runs one Contacts query,
 * takes the first match, and decodes that contact's photo. shouldSkipDispatch builds an SMSTO
 * intent for a number. refine depends on getSender having been filled and on NotificationParsers
 * holding a context.
 */
package com.cmcm.notificationlib.filter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cmcm.notificationlib.parser.NotificationParsers;
import com.cmcm.notificationlib.util.IntentLauncher;
import com.cmcm.notificationlib.util.StringUtils;

import java.io.InputStream;
import java.util.List;

/**
 * Parser for the messaging app of the brand that the map gives it, where the title is the sender
 * and the text the message, and the contact lookups that the SMS parsers share: the sender's
 * photo and number, and opening the conversation with a number.
 */
public final class AvatarLoader extends NotificationParser {

    public AvatarLoader() {
        super(2);
    }

    /**
     * The sender's contact photo replaces the large icon when there is one.
     */
    @Override
    protected final void refine(List results) {
        // Without a sender there is nothing to look up, so the icon from the base parse stays.
        if (StringUtils.isEmpty(getSender())) {
            return;
        }
        // A new builder is passed only to satisfy the signature; any number it collects is
        // dropped.
        Bitmap avatar = loadAvatar(getSender(), new StringBuilder());
        if (avatar != null) {
            setAvatar(avatar);
        }
    }

    /**
     * Looks the name up among the contacts, as a display name or as a number. The contact's number
     * is appended to the builder when found, and its photo returned; null without a context, a
     * match or a photo.
     */
    public static Bitmap loadAvatar(String name, StringBuilder number) {
        Context context = NotificationParsers.getContext();
        if (context == null || StringUtils.isEmpty(name)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The name is bound twice, so a row matches when its display name or its stored number
            // equals it exactly. "5551234" will not match a stored "555 1234".
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=? OR "
                            + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                    new String[] {name, name}, null);
            // No rows, or a null cursor, ends the lookup. With several matches only the first
            // row's contact is used, and since no sort order is given, that order comes from the
            // provider.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            long contactId = cursor.getLong(0);
            // Appended rather than set, so text already in the builder stays in front of the
            // number.
            if (number != null && !StringUtils.isEmpty(cursor.getString(1))) {
                number.append(cursor.getString(1));
            }
            Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
            InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(resolver, contact);
            if (photo == null) {
                return null;
            }
            // The stream is closed whether decoding succeeds or not; data that cannot be decoded
            // gives null.
            try {
                return BitmapFactory.decodeStream(photo);
            } finally {
                photo.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Opens the conversation with the number in the given messaging package, or in the default
     * one for a null package. True when it opened, so the notification's own intent is skipped.
     */
    public static boolean shouldSkipDispatch(Context context, String packageName, String number) {
        if (context == null || StringUtils.isEmpty(number)) {
            return false;
        }
        // The smsto scheme with the number as its body addresses a conversation to that number.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return IntentLauncher.launch(context, intent);
    }
}
