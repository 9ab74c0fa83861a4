/*
 * Checks paging of stored articles. Three parsed articles are inserted for one column and read
 * back two at a time in insert order until none are left. The first read, not the insert, marks
 * the column's data as loaded.
 */
package com.cmcm.newssdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cmcm.newssdk.entity.Article;
import com.cmcm.newssdk.entity.parser.ArticleParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleDaoTest {

    private static List<String> aids(List articles) {
        List<String> aids = new ArrayList<String>();
        for (Object article : articles) {
            aids.add(((Article) article).getAid());
        }
        return aids;
    }

    @Test
    public void storedArticlesAreGivenBackOnceInTheirOrderAndMarkTheColumnLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        ArticleDao dao = new ArticleDao(context);
        // The values 60 and "b" are passed straight to the parser, and ids a1 to a3 are what the
        // reads must return.
        List articles = ArticleParser.parseArticleList("[{\"aid\":\"a1\"},{\"aid\":\"a2\"},{\"aid\":\"a3\"}]", 60, "b");
        assertEquals(3, dao.insertArticles(5, 7, 0, articles));
        // Inserting alone leaves the column unmarked; the first read marks it.
        assertFalse(AppDataStore.isDataSuccess(context, 5, 7));

        assertEquals(List.of("a1", "a2"), aids(dao.getLocalDataList(5, 7, 0, 2, true)));
        assertTrue(AppDataStore.isDataSuccess(context, 5, 7));
        // A second read gives only the remaining article, so rows already read are not returned
        // again. A third read gives null rather than an empty list, and so does column 8, which
        // has nothing stored.
        assertEquals(List.of("a3"), aids(dao.getLocalDataList(5, 7, 0, 2, true)));
        assertNull(dao.getLocalDataList(5, 7, 0, 2, true));
        assertNull(dao.getLocalDataList(5, 8, 0, 2, true));
    }
}
