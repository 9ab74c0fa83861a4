/*
 * Checks that the insert task stores parsed articles and drops those past their time to live. One
 * helper builds a response JSON with the given ids and expire times, runs the task and waits on a
 * latch for its callback. A second helper counts stored rows by aid through the content provider.
 */
package com.cmcm.newssdk.logic.asynctask;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.cmcm.newssdk.db.ArticleProvider;
import com.cmcm.newssdk.entity.Article;
import com.cmcm.newssdk.entity.ArticleResponseData;
import com.cmcm.newssdk.logic.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleInsertTaskTest {

    /** Runs the insert task on an answer and gives the titles of the articles it hands back. */
    private static List<String> insert(int offset, long ttl, String... aids) throws Exception {
        // Builds comma-separated article objects. For example, aids a1 and a2 with ttl 1 give
        // {"aid":"a1","title":"Title a1","expire_time":1} followed by the same object for a2.
        StringBuilder data = new StringBuilder();
        for (String aid : aids) {
            data.append(data.length() == 0 ? "" : ",").append("{\"aid\":\"").append(aid)
                    .append("\",\"title\":\"Title ").append(aid).append("\",\"expire_time\":").append(ttl).append('}');
        }
        String json = "{\"errno\":0,\"msg\":\"ok\",\"actiontime\":5,\"cttl\":1,\"back\":\"b\",\"data\":["
                + data + "]}";
        // Both callbacks count the latch down, so an error also ends the wait and shows up as
        // missing titles.
        final List<String> titles = new ArrayList<String>();
        final CountDownLatch done = new CountDownLatch(1);
        new ArticleInsertTask(RuntimeEnvironment.getApplication(), new ResultCallback() {
            @Override
            public void onError(Exception e) {
                done.countDown();
            }

            @Override
            public void onSuccess(Object values) {
                for (Object article : ((ArticleResponseData) values).getData()) {
                    titles.add(((Article) article).getTitle());
                }
                done.countDown();
            }
        }).execute(3, 12, offset, 10, json);
        // The wait is limited to 10 s; if it runs out, the titles gathered so far are returned and
        // the assertion fails.
        done.await(10, TimeUnit.SECONDS);
        return titles;
    }

    private static int stored(String aid) {
        Context context = RuntimeEnvironment.getApplication();
        // Queries by aid, and the cursor is closed in finally even if counting throws.
        Cursor c = context.getContentResolver().query(ArticleProvider.getArticleUri(context), null, "aid = ?",
                new String[]{aid}, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void parsedArticlesAreStoredAndGivenBackUntilTheirTimeToLiveEnds() throws Exception {
        assertEquals(List.of("Title a1", "Title a2"), insert(0, 1, "a1", "a2"));
        assertEquals(1, stored("a1"));

        // 1100 ms is just over the one-second limit, leaving some room for timing.
        Thread.sleep(1100);
        // The next answer's time to live (1 s) is the column's: the first ones are past it.
        assertEquals(List.of("Title b1"), insert(1, 60, "b1"));
        // The second insert removed both expired rows, while b1, with an expire time of 60, is
        // kept.
        assertEquals(0, stored("a1"));
        assertEquals(0, stored("a2"));
        assertEquals(1, stored("b1"));
    }
}
