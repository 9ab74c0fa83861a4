/*
 * Reads packaged assets at folder/name, using the name as given with no extension appended, and
 * returns raw text, trimmed non-blank lines, a JSON object or lists of AppInfoEntry values. Text
 * and JSON go through readAssetText; lists go through readAssetLines, which parseComponentList
 * turns into entries grouped under category headers. Each reader returns null instead of throwing
 * when the asset is missing or unreadable, so callers must check for null.
 */
package com.telbenex.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.cm.kinfoc.ChannelInfo;

public class AssetLoader {
    /**
     * Strips only leading U+00A0 no-break spaces, which String.trim leaves in place. For example,
     * two of them before "ab" stop the scan at index 2 and yield "ab". A string made only of them
     * yields an empty string, and the same instance comes back when none lead.
     */
    public static String trimLeadingNbsp(String source) {
        char[] chars = source.toCharArray();
        int index = 0;
        for (; index < chars.length; ++index) {
            char c = chars[index];
            if (c != '\u00a0') {
                break;
            }
        }
        if (index != 0) {
            return source.substring(index);
        }
        return source;
    }

    /**
     * Looks for a channel-specific file first, so a channel of " CN " turns toplist into
     * toplist_cn. That list is used only if it parsed and has at least one entry. An empty
     * channel, a missing file or an empty result falls back to the base name.
     */
    @SuppressWarnings("unchecked")
    public static List loadListWithChannelVariant(Context context, String folder,
            String filenameWithoutExt) {
        String channel = ChannelInfo.getChannel(context);
        List list = null;
        if (!TextUtils.isEmpty(channel)) {
            String fileWithChannel = filenameWithoutExt + "_" + channel.trim().toLowerCase();
            list = AssetLoader.parseComponentList(context, folder, fileWithChannel);
            if (list != null && !list.isEmpty()) {
                return list;
            }
        }
        return AssetLoader.parseComponentList(context, folder, filenameWithoutExt);
    }

    /**
     * Buffers the whole asset in 2048-byte chunks and decodes UTF-8 only at the end, so multibyte
     * characters split across chunk boundaries stay intact. Returns null on any failure, such as a
     * missing asset, and an empty string for an empty file.
     */
    public static String readAssetText(Context context, String folder, String filenameWithoutExt) {
        AssetManager assMgr = context.getAssets();

        InputStream is = null;
        ByteArrayOutputStream os = null;
        String content = null;
        try {
            StringBuilder path = new StringBuilder();

            path.append(folder);
            path.append("/");
            path.append(filenameWithoutExt);

            is = assMgr.open(path.toString());
            os = new ByteArrayOutputStream();

            byte[] buf = new byte[2048];
            int nread;
            while ((nread = is.read(buf, 0, buf.length)) != -1) {
                os.write(buf, 0, nread);
            }
            content = os.toString("utf-8");
        } catch (Exception e) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception err) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception err) {
                }
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception err) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception err) {
                }
            }
        }
        return content;
    }

    /**
     * Decodes with the platform default charset, trims each line and drops blank ones. Any failure
     * discards the partial list and returns null, so null means unreadable while an empty list
     * means the file had no content lines.
     */
    public static List readAssetLines(Context context, String folder, String filenameWithoutExt) {
        AssetManager assMgr = context.getAssets();

        InputStream is = null;
        BufferedReader reader = null;
        List lines = null;
        try {
            StringBuilder path = new StringBuilder();

            path.append(folder);
            path.append("/");
            path.append(filenameWithoutExt);

            is = assMgr.open(path.toString());
            reader = new BufferedReader(new InputStreamReader(is));
            lines = new ArrayList();

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                line = line.trim();
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            lines = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception err) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception err) {
                }
            }
        }
        return lines;
    }

    public static List loadTopList(Context context) {
        return loadListWithChannelVariant(context, "raw", "toplist");
    }

    public static List loadWhitelist(Context context) {
        return parseComponentList(context, "raw", "whitelist");
    }

    public static List loadToolbox(Context context) {
        return parseComponentList(context, "raw", "toolbox");
    }

    public static List loadBlacklist(Context context) {
        return parseComponentList(context, "raw", "blacklist");
    }

    public static List loadTargetActivities(Context context) {
        return readAssetLines(context, "raw", "targetactivity");
    }

    /**
     * A line is skipped if it starts with #, read as a category header if it contains category=,
     * and treated as an entry otherwise. A header sets the category for every later entry until
     * the next header, and entries before any header get a null category. A line that parses as
     * package/class, such as com.a/.Main, becomes a component entry; anything else, such as a bare
     * package name, is kept as its raw string.
     */
    public static List parseComponentList(Context context, String folder,
            String filenameWithoutExt) {
        List resList = null;
        List lines = readAssetLines(context, folder, filenameWithoutExt);
        if (lines != null) {
            String category = null;
            resList = new ArrayList();
            for (Object line : lines) {
                if (line != null && !((String) line).startsWith("#")) {
                    if (((String) line).contains("category=")) {
                        category = ((String) line).substring("category=".length()).trim();
                    } else {
                        ComponentName componentName = ComponentName.unflattenFromString((String) line);
                        if (componentName == null) {
                            resList.add(new AppInfoEntry(category, (String) line));
                        } else {
                            resList.add(new AppInfoEntry(category, componentName));
                        }
                    }
                }
            }
        }
        return resList;
    }

    /**
     * Always reads from the raw folder, and returns null both when the asset is missing and when
     * its text is not a valid JSON object.
     */
    public static JSONObject readAssetJson(Context context, String filenameWithoutExt) {
        String content = readAssetText(context, "raw", filenameWithoutExt);
        JSONObject json = null;
        if (content != null) {
            try {
                json = new JSONObject(content);
            } catch (Exception err) {
            }
        }
        return json;
    }
}
