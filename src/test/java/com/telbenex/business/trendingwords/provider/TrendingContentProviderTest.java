/*
 * Exercises the trending words content provider through the application's ContentResolver: hot
 * words, preset words and the preset header, each reached by its own uri. The uris depend on an
 * authority that must be set up once before any test runs. One test covers insert, bulk insert, a
 * selection query, update and delete; the other checks that an unknown path and a row with a
 * column the table lacks fail as null or zero, without leaving rows behind.
 */
package com.telbenex.business.trendingwords.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrendingContentProviderTest {

    @BeforeClass
    public static void initUris() {
        // The uris are built from this authority, so they must be set up before any of them is
        // read.
        TrendingUris.init("com.launcher.Halloween.phone.os");
    }

    private ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Builds one word row; the ttl of 60 is the same for every row and only fills the column.
     */
    private static ContentValues word(String id, String title) {
        ContentValues cv = new ContentValues();
        cv.put("word_id", id);
        cv.put("title", title);
        cv.put("ttl", 60);
        return cv;
    }

    private int count(Uri uri) {
        // The cursor is closed in finally so a failing count does not leave it open.
        Cursor c = resolver().query(uri, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void insertQueryUpdateDeleteThroughTheResolver() {
        ContentResolver resolver = resolver();
        // A single insert returns the table's own uri, not a uri with the new row's id appended.
        assertEquals(TrendingUris.hotWordsUri, resolver.insert(TrendingUris.hotWordsUri, word("1", "pumpkin")));
        // Bulk insert answers with the number of rows kept, here both.
        assertEquals(2, resolver.bulkInsert(TrendingUris.presetWordsUri,
                new ContentValues[] {word("2", "witch"), word("3", "ghost")}));
        ContentValues header = new ContentValues();
        header.put("preset_ttl", 3600);
        resolver.insert(TrendingUris.presetHeaderUri, header);

        // The word_id selection with its argument picks out the single row added as "3".
        Cursor c = resolver.query(TrendingUris.presetWordsUri, new String[] {"title"}, "word_id=?",
                new String[] {"3"}, null);
        c.moveToFirst();
        assertEquals("ghost", c.getString(0));
        c.close();

        ContentValues change = new ContentValues();
        change.put("title", "bat");
        // Update answers with the number of rows changed: one, the row with word_id "1".
        assertEquals(1, resolver.update(TrendingUris.hotWordsUri, change, "word_id=?", new String[] {"1"}));
        c = resolver.query(TrendingUris.hotWordsUri, new String[] {"title"}, null, null, null);
        c.moveToFirst();
        assertEquals("bat", c.getString(0));
        c.close();

        // Deleting with no selection empties the preset words table; the preset header is a
        // separate table and keeps its one row.
        assertEquals(2, resolver.delete(TrendingUris.presetWordsUri, null, null));
        assertEquals(0, count(TrendingUris.presetWordsUri));
        assertEquals(1, count(TrendingUris.presetHeaderUri));
    }

    @Test
    public void failuresComeBackAsNullOrZero() {
        ContentResolver resolver = resolver();
        // A path under the provider's content uri that it does not serve.
        Uri unknown = Uri.withAppendedPath(TrendingUris.contentUri, "other");
        assertNull(resolver.query(unknown, null, null, null, null));
        assertNull(resolver.insert(unknown, word("1", "x")));
        assertEquals(0, resolver.delete(unknown, null, null));

        // hot_words has no dst column: the insert fails, and a bulk insert keeps none of its rows
        ContentValues withDst = word("4", "moon");
        withDst.put("dst", 1);
        assertNull(resolver.insert(TrendingUris.hotWordsUri, withDst));
        // The valid first row is rolled back with the failing one, so the bulk insert answers 0
        // and the table stays empty.
        assertEquals(0, resolver.bulkInsert(TrendingUris.hotWordsUri,
                new ContentValues[] {word("5", "bone"), withDst}));
        assertEquals(0, count(TrendingUris.hotWordsUri));
    }
}
