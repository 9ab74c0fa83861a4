/*
 * A plain holder for a dialog push. fromPush fills it from a client push's extras and action, save
 * writes every field as one JSON object through PushFiles.writeFileUtf, and read parses the object
 * back, returning null on any failure. save and read use the same keys, so a saved message reads
 * back with its fields. afterGet is never set by fromPush; save and read only carry it through.
 */
package com.telbenex.launcher.push.util;

import org.json.JSONObject;

import java.io.File;

/**
 * A push dialog's message (an upgrade notice or another pushed dialog): its texts, images, action
 * and push id. It is kept as JSON in the push files (PushFiles), written as one UTF string the way
 * PushFiles.readFileUtf reads it.
 */
public class PushMessage {
    public String type;
    public String pushId;
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public String bannerUrl;
    public String iconUrl;
    public String action;
    /** Set when the message was fetched after the push arrived rather than carried by it. */
    public boolean afterGet;

    /** The dialog's message from a push message's extras. */
    public static PushMessage fromPush(com.cmcm.push.client.PushMessage push, String type) {
        PushMessage message = new PushMessage();
        message.type = type;
        message.pushId = push.getExtra("pushid");
        message.title = push.getExtra("title");
        message.content = push.getExtra("content");
        message.confirmText = push.getExtra("confirm_text");
        message.cancelText = push.getExtra("cancel_text");
        message.bannerUrl = push.getExtra("banner_url");
        message.iconUrl = push.getExtra("icon_url");
        // The action comes from the push itself, not from an extra.
        message.action = push.getAction();
        return message;
    }

    /** The message kept in the file, or null when it can't be read. */
    public static PushMessage read(File file) {
        try {
            // An exception from reading the file or parsing its JSON ends in null.
            JSONObject json = new JSONObject(PushFiles.readFileUtf(file));
            PushMessage message = new PushMessage();
            message.type = json.optString("type", null);
            message.pushId = json.optString("pushid", null);
            // Missing title and content read as empty strings; the other texts read as null.
            message.title = json.optString("title", "");
            message.content = json.optString("content", "");
            message.confirmText = json.optString("confirm_text", null);
            message.cancelText = json.optString("cancel_text", null);
            message.bannerUrl = json.optString("banner_url", null);
            message.iconUrl = json.optString("icon_url", null);
            message.action = json.optString("action", null);
            message.afterGet = json.optBoolean("after_get", false);
            return message;
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the message to path (its folder made); false when it can't be written. */
    public boolean save(String path) {
        // A null path returns false without touching the disk.
        if (path == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject();
            // org.json removes a key whose value is null, so null fields are left out of the file,
            // and read() restores them through its defaults: null, or empty for title and content.
            json.put("type", type).put("pushid", pushId).put("title", title).put("content", content)
                    .put("confirm_text", confirmText).put("cancel_text", cancelText)
                    .put("banner_url", bannerUrl).put("icon_url", iconUrl).put("action", action)
                    .put("after_get", afterGet);
            PushFiles.writeFileUtf(new File(path), json.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isUrlAction() {
        return action != null && (action.startsWith("http://") || action.startsWith("https://"));
    }

    public boolean isMarketAction() {
        return action != null && action.startsWith("market://");
    }
}
