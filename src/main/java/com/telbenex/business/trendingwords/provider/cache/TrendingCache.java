/*
 * Singleton that reads and writes a trending snapshot through the ContentResolver, using the URIs
 * from TrendingUris and a Context obtained from TrendingManager. loadCache rebuilds a snapshot
 * from the header, hot and preset tables and keeps it in the cache field. persistCache writes the
 * header, replaces the word tables and then clears the cache field, so getCache returns null until
 * the next loadCache. refresh updates the header expiry in memory and then on a background task.
 * The cache field is assigned under the TrendingCache.class lock.
 */
package com.telbenex.business.trendingwords.provider.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.telbenex.business.trendingwords.loader.PresetAndHotLoadTask;
import com.telbenex.business.trendingwords.core.TrendingManager;
import com.telbenex.business.trendingwords.model.HotWord;
import com.telbenex.business.trendingwords.model.PresetWord;
import com.telbenex.business.trendingwords.model.TrendingHeader;
import com.telbenex.business.trendingwords.model.TrendingSnapshot;
import com.telbenex.business.trendingwords.model.TrendingWord;
import com.telbenex.business.trendingwords.provider.TrendingUris;
import com.telbenex.business.trendingwords.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TrendingCache implements DataHolder {
    private static volatile TrendingCache instance = null;
    /**
     * Last snapshot built by buildCache. It is null before the first successful load and after
     * every write, and getCache returns it as is.
     */
    TrendingSnapshot cache = null;

    @Override
    public Object getData() {
        return loadCache();
    }

    @Override
    public void setData(Object data) {
        // Any argument that is not a TrendingSnapshot throws ClassCastException at this cast.
        persistCache((TrendingSnapshot) data);
    }

    private TrendingCache() {
    }

    /**
     * Double-checked locking, where volatile on instance lets other threads see a fully
     * constructed object without entering the lock.
     */
    public static TrendingCache getInstance() {
        if (instance == null) {
            synchronized (TrendingCache.class) {
                if (instance == null) {
                    instance = new TrendingCache();
                }
            }
        }
        return instance;
    }

    public TrendingSnapshot getCache() {
        return cache;
    }

    public void persistCache(TrendingSnapshot snapshot) {
        // A null or invalid snapshot is ignored, and so is the write when no Context is available.
        boolean valid = snapshot != null && snapshot.isValid();
        if (valid) {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                writeCache(resolver, snapshot);
            }
        }
    }

    public TrendingSnapshot loadCache() {
        TrendingSnapshot result = null;
        ContentResolver resolver = getResolver();
        if (resolver != null) {
            result = buildCache(resolver);
        }
        return result;
    }

    /**
     * Returns null when TrendingManager holds no Context, and callers then skip their work.
     */
    private ContentResolver getResolver() {
        ContentResolver resolver = null;
        Context context = TrendingManager.getInstance().getContext();
        if (context != null) {
            resolver = context.getContentResolver();
        }
        return resolver;
    }

    private void clearPresetWords(ContentResolver resolver) {
        deleteRows(resolver, TrendingUris.presetWordsUri);
    }

    private void clearHotWords(ContentResolver resolver) {
        deleteRows(resolver, TrendingUris.hotWordsUri);
    }

    private void deleteRows(ContentResolver resolver, Uri uri) {
        if (resolver != null && uri != null) {
            resolver.delete(uri, null, null);
        }
    }

    /**
     * The header row gates everything. Without it an empty, not-valid snapshot is returned and
     * cache keeps its old value. The boolean results of the two word reads are ignored, so a
     * failed word read still yields a valid snapshot.
     */
    private TrendingSnapshot buildCache(ContentResolver resolver) {
        TrendingSnapshot result = new TrendingSnapshot();
        boolean valid = readHeader(result.getHeader(), resolver);
        if (valid) {
            readHotWords(result, resolver);
            readPresetWords(result, resolver);
            result.setValid(true);
            synchronized (TrendingCache.class) {
                this.cache = result;
            }
        }
        return result;
    }

    private boolean readHeader(TrendingHeader header, ContentResolver resolver) {
        boolean valid = false;
        Uri headerUri = TrendingUris.presetHeaderUri;
        if (headerUri != null) {
            Cursor cursor = resolver.query(headerUri, null, null, null, null);
            try {
                // If the provider returned null, this throws a NullPointerException that the catch
                // absorbs, leaving valid false. Only the first header row is read.
                if (cursor.moveToFirst()) {
                    header.setHotTtl(cursor.getLong(cursor.getColumnIndex("hot_ttl")));
                    header.setPresetTtl(cursor.getLong(cursor.getColumnIndex("preset_ttl")));
                    header.setStime(cursor.getLong(cursor.getColumnIndex("stime")));
                    header.setUpack(cursor.getString(cursor.getColumnIndex("upack")));
                    valid = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return valid;
    }

    private boolean readHotWords(TrendingSnapshot snapshot, ContentResolver resolver) {
        boolean valid = false;
        Uri hotUri = TrendingUris.hotWordsUri;
        if (hotUri != null) {
            Cursor cursor = resolver.query(hotUri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    List words = snapshot.getHotWords();
                    do {
                        HotWord item = readHotWord(cursor);
                        words.add(item);
                    } while (cursor.moveToNext());
                    // The count is set only when rows exist, so an empty table leaves the header's
                    // hot count untouched.
                    snapshot.getHeader().setHotCount(words.size());
                }
                // An empty table still counts as a successful read.
                valid = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return valid;
    }

    private boolean readPresetWords(TrendingSnapshot snapshot, ContentResolver resolver) {
        boolean valid = false;
        Uri uri = TrendingUris.presetWordsUri;
        if (uri != null) {
            Cursor cursor = resolver.query(uri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    List words = snapshot.getPresetWords();
                    do {
                        PresetWord item = readPresetWord(cursor);
                        // Rows that fail JsonUtil.isListSizeValid on display and icon list are
                        // skipped, so the preset count can be smaller than the number of rows.
                        if (JsonUtil.isListSizeValid(item.getDisplay(), item.getIconUrls())) {
                            words.add(item);
                        }
                    } while (cursor.moveToNext());
                    snapshot.getHeader().setPresetCount(words.size());
                }
                valid = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return valid;
    }

    private HotWord readHotWord(Cursor cursor) {
        HotWord result = new HotWord();
        result.setWordId(cursor.getString(cursor.getColumnIndex("word_id")));
        fillWordFields(result, cursor);
        return result;
    }

    private PresetWord readPresetWord(Cursor cursor) {
        PresetWord result = new PresetWord();
        result.setWordId(cursor.getString(cursor.getColumnIndex("word_id")));
        // The column is declared INTEGER but is read back as a string, and SQLite converts it on
        // read.
        result.setDst(cursor.getString(cursor.getColumnIndex("dst")));
        fillWordFields(result, cursor);
        return result;
    }

    private void fillWordFields(TrendingWord result, Cursor cursor) {
        result.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        result.setAction(cursor.getInt(cursor.getColumnIndex("action")));
        result.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
        result.setBgColor(cursor.getInt(cursor.getColumnIndex("bg_color")));
        result.setTxtColor(cursor.getInt(cursor.getColumnIndex("txt_color")));
        result.setCpack(cursor.getString(cursor.getColumnIndex("cpack")));
        result.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
        result.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        result.setSource(cursor.getString(cursor.getColumnIndex("source")));
        result.setUpack(cursor.getString(cursor.getColumnIndex("upack")));

        // The column holds the JSON array written by ValueMappers.iconsJson.
        List icons = parseIcons(cursor.getString(cursor.getColumnIndex("icon_url")));
        result.setIconUrls(icons);
    }

    /**
     * Returns null for null, blank, an empty array or JSON that fails to parse. For example,
     * ["a","b"] gives a two-element list.
     */
    private List parseIcons(String json) {
        List<String> icons = null;
        if (json != null && json.trim().length() > 0) {
            try {
                JSONArray array = new JSONArray(json);
                int size = array.length();
                if (size > 0) {
                    icons = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        icons.add(array.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return icons;
    }

    /**
     * The header is always written. A word table is replaced only when its count is above 0, so a
     * zero count keeps the rows already stored.
     */
    private void writeCache(ContentResolver resolver, TrendingSnapshot snapshot) {
        writeHeader(resolver, snapshot.getHeader());

        if (snapshot.getPresetCount() > 0) {
            writePresetWords(resolver, snapshot.getPresetWords(), snapshot.getPresetTtl(),
                    snapshot.getUpack());
        }

        if (snapshot.getHotCount() > 0) {
            writeHotWords(resolver, snapshot.getHotWords(), snapshot.getHotTtl(),
                    snapshot.getUpack());
        }

        synchronized (TrendingCache.class) {
            // Drops the in-memory copy so it cannot differ from what was just written, and the
            // next loadCache rebuilds it.
            this.cache = null;
        }
    }

    private void writeHotWords(ContentResolver resolver, List items, long ttl, String upack) {
        Uri hotUri = TrendingUris.hotWordsUri;
        if (hotUri != null) {
            // Clears the table before inserting, so the new batch fully replaces old rows instead
            // of adding to them.
            clearHotWords(resolver);
            List<ContentValues> cvs = toHotWordValues(items, ttl, upack);
            resolver.bulkInsert(hotUri, cvs.toArray(new ContentValues[cvs.size()]));
        }
    }

    private void writePresetWords(ContentResolver resolver, List items, long ttl, String upack) {
        Uri uri = TrendingUris.presetWordsUri;
        if (uri != null) {
            clearPresetWords(resolver);
            List<ContentValues> cvs = toPresetWordValues(items, ttl, upack);
            resolver.bulkInsert(uri, cvs.toArray(new ContentValues[cvs.size()]));
        }
    }

    // Updates the existing header row, or inserts one if the table is empty.
    private void writeHeader(ContentResolver resolver, TrendingHeader header) {
        // The update targets _id 1 and uses headerValues, so zero or empty fields keep their
        // stored values. The first insert into an empty table gets rowid 1 from the integer
        // primary key, which makes it the row later updates hit.
        Uri headerUri = TrendingUris.presetHeaderUri;
        if (headerUri != null) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(headerUri, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ContentValues cv = ValueMappers.headerValues(header);
                    resolver.update(headerUri, cv, "_id= ?", new String[]{"1"});
                } else {
                    ContentValues cv = ValueMappers.headerValuesAll(header);
                    resolver.insert(headerUri, cv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * A null or empty list gives an empty result and so an empty bulkInsert. Each item is cast to
     * HotWord, and any other type throws ClassCastException.
     */
    private List toHotWordValues(List items, long ttl, String upack) {
        List<ContentValues> result = new ArrayList<>();
        if (items != null && items.size() > 0) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                HotWord hot = (HotWord) it.next();
                result.add(ValueMappers.hotWordValues(hot, ttl, upack));
            }
        }
        return result;
    }

    private List toPresetWordValues(List items, long ttl, String upack) {
        List<ContentValues> result = new ArrayList<>();
        if (items != null && items.size() > 0) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                PresetWord presetWord = (PresetWord) it.next();
                result.add(ValueMappers.presetWordValues(presetWord, ttl, upack));
            }
        }
        return result;
    }

    /**
     * flushHeader first updates the expiry of the in-memory header on the calling thread. The task
     * then saves a header: the in-memory one if a snapshot is loaded, otherwise a new header with
     * only its expiry refreshed, and only if header row _id 1 exists. Because writeHeader updates
     * with headerValues, only the positive or non-empty fields of that new header replace stored
     * values.
     */
    public void refresh() {
        flushHeader();
        TrendingTask task = new TrendingTask();
        task.execute(new Runnable() {
            @Override
            public void run() {
                // The header is chosen and written while holding the same lock that guards
                // assignments to cache.
                synchronized (TrendingCache.class) {
                    TrendingHeader header = null;
                    if (cache != null) {
                        header = cache.getHeader();
                    } else if (hasRow(TrendingUris.presetHeaderUri)) {
                        header = new TrendingHeader();
                        PresetAndHotLoadTask.refreshExpiry(header);
                    }
                    if (header != null) {
                        saveHeader(header);
                    }
                }
            }
        });
    }

    /**
     * Changes the cached header object in place, and the local variable is not used afterwards.
     * Nothing happens when no snapshot is loaded.
     */
    private void flushHeader() {
        synchronized (TrendingCache.class) {
            TrendingHeader header = null;
            if (this.cache != null) {
                header = this.cache.getHeader();
                if (header != null) {
                    PresetAndHotLoadTask.refreshExpiry(header);
                }
            }
        }
    }

    /**
     * Checks only for the row with _id 1. With no Context, getResolver returns null, the resulting
     * exception is caught, and the result is false.
     */
    private boolean hasRow(Uri uri) {
        boolean result = false;
        if (uri != null) {
            Cursor cursor = null;
            try {
                cursor = getResolver().query(uri, null, "_id= ?", new String[]{"1"}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    private void saveHeader(TrendingHeader header) {
        ContentResolver resolver = getResolver();
        if (resolver != null) {
            writeHeader(resolver, header);
        }
    }
}
