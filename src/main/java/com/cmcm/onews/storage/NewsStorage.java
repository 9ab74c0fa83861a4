/*
 * Reads and writes news rows, headers and child news for each scenario through the app's
 * ContentResolver and the URIs that ONewsProvider and ONewsScenario supply. Public entry points
 * first call ensureContext, which requires a context in ONewsGlobals. Saving a bundle gives each
 * item an x_seq next to the rows already stored: below the smallest for a front insert, above the
 * largest for an append. Most reads return items in ascending x_seq order. Some writes are queued
 * on DBBackgroundThread, so their rows are not yet visible when the call returns.
 */
package com.cmcm.onews.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmcm.onews.core.Logger2;
import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.NewsBundle;
import com.cmcm.onews.model.NewsHeader;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.request.NewsOptions;
import com.cmcm.onews.util.DBBackgroundThread;

import java.util.ArrayList;
import java.util.List;

public class NewsStorage {
    private static NewsStorage instance = null;
    /**
     * ONewsProvider is initialised here when its AUTHORITY is still empty, so the provider URIs
     * used below are set before the first query.
     */
    private NewsStorage() {
        if (TextUtils.isEmpty(ONewsProvider.AUTHORITY)) {
            ONewsProvider.init(ONewsGlobals.INSTANCE.getContext());
        }
    }
    /**
     * Lazily creates the single instance under a class lock.
     */
    public static NewsStorage getInstance() {
        if (instance == null) {
            synchronized (NewsStorage.class) {
                if (instance == null)
                    instance = new NewsStorage();
            }
        }
        return instance;
    }

    /**
     * Returns a fresh NewsHeader when q is null, when the provider gives no cursor, or when the
     * scenario has no row; otherwise the first matching row fills it.
     */
    public NewsHeader getHeader(ONewsScenario q) {
        ensureContext();
        NewsHeader h = new NewsHeader();
        if (q == null) {
            return h;
        }
        Cursor c = null;
        try {
            c = ONewsGlobals.INSTANCE.getContext().getContentResolver().query(ONewsProvider.HEADER_URI, null, "scenario=? ", new String[]{q.getCode()}, null);
            if (c == null) {
                return h;
            } else if (c.moveToFirst()) {
                h = h.fromCursor(c);
                if (Logger2.DEBUG) {
                    Logger2.print(" HEADER QUERY : " + h.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return h;
    }

    /**
     * 更新Header表中的scenario记录
     * @return the number of rows affected
     */
    private long updateHeader(NewsHeader h) {
        // Rows are matched by the header's scenario code; an exception is logged and leaves the
        // count at 0.
        ensureContext();
        long ok = 0;
        try {
            ok = ONewsGlobals.INSTANCE.getContext().getContentResolver().update(ONewsProvider.HEADER_URI, h.toContentValues(), "scenario=? ", new String[]{h.getScenario().getCode()});
        } catch (Exception e) {
            Logger2.printStackTrace(e.getStackTrace());
        }

        return ok;
    }

    /**
     * Numbers and inserts the items on DBBackgroundThread and always returns 0. Front
     * insert with first seq 10 and 3 items gives 7, 8, 9, which keeps list order ahead of the
     * existing rows. Append with last seq 10 gives 11, 12, 13.
     */
    public int saveNewsList(NewsBundle n, NewsOptions options) {
        ensureContext();
        int ok = 0;
        // An invalid header drops the whole bundle, and the method returns 0 without queuing
        // anything.
        if (!n.getHeader().isValid()) {
            return ok;
        }

        // Seqs are set on the DB thread right before the rows are written, so each queued batch
        // is numbered after the earlier ones are stored.
        ok = insertNewsAsync(n, options.isAnchorAtFirst());

        return ok;
    }

    private int insertNewsAsync(final NewsBundle n, final boolean anchorAtFirst) {
        DBBackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                if (n == null) {
                    return;
                }

                if (n.getHeader().isValid()) {
                    if (anchorAtFirst) {
                        // With an empty table getFirstSeq returns 0, so three items get -3, -2,
                        // -1; a later front insert of two items then gives -5 and -4.
                        final int firstSeq = getFirstSeq(n.getScenario());
                        int seq = n.getNewsList().size();
                        for (NewsItem news : (List<NewsItem>) n.getNewsList()) {
                            news.setSeq(firstSeq - seq);
                            seq--;
                        }
                    } else {
                        int lastSeq = getLastSeq(n.getScenario());
                        for (NewsItem news : (List<NewsItem>) n.getNewsList()) {
                            news.setSeq(++lastSeq);
                        }
                    }
                    // toContentValues runs after setSeq, so each row carries its new seq.
                    ContentValues[] contentValues = toContentValues(n);
                    if (contentValues != null && contentValues.length > 0) {
                        ContentResolver resolver = ONewsGlobals.INSTANCE.getContext().getContentResolver();
                        // The target URI follows the same anchor flag that chose the numbering, so
                        // front-numbered rows go to the insert-first URI and appended rows to the
                        // insert-last URI.
                        if (anchorAtFirst) { // 前插
                            resolver.bulkInsert(n.getScenario().getInsertFirstUri(), contentValues);
                        } else {
                            resolver.bulkInsert(n.getScenario().getInsertLastUri(), contentValues);
                        }

                    }
                }
            }
        });

        return 0;
    }

    /**
     * 更新News的Header和内容
     *
     * @return always 0
     */
    public int saveNewsWithHeader(NewsBundle n, NewsOptions options) {
        // Unlike saveNewsList, this runs on the calling thread: the header update, optional reset,
        // numbering and bulk insert all finish before it returns.
        ensureContext();
        int ok = 0;
        if (!n.getHeader().isValid()) {
            return ok;
        }
        // updateHeader yields the affected row count, or 0 after a logged exception, and the news
        // rows are written only when that value is not negative.
        long ok2 = updateHeader(n.getHeader());
        if (Logger2.DEBUG) {
            Logger2.print("+ HEADER : " + ok2);
        }
        if (ok2 >= 0) {
            if (n.getHeader().isNeedReset()) {
                // 服务器需要清空本地库
                if (Logger2.DEBUG) {
                    Logger2.print("isNeedReset");
                }
                // The reset runs before the seq lookup, so numbering starts from whatever rows
                // remain after clearing; with none left, an append of two items gets 1 and 2.
                clearNews(n.getScenario());
            }

            if (options.isAnchorAtFirst()) {
                final int firstSeq = getFirstSeq(n.getScenario());
                int seq = n.getNewsList().size();
                for (NewsItem news : (List<NewsItem>) n.getNewsList()) {
                    news.setSeq(firstSeq - seq);
                    seq--;
                }
                ContentValues[] contentValues = toContentValues(n);
                if (contentValues != null && contentValues.length > 0) {
                    ContentResolver resolver = ONewsGlobals.INSTANCE.getContext().getContentResolver();
                    resolver.bulkInsert(n.getScenario().getInsertFirstUri(), contentValues);
                }
            } else {
                // getLastSeq returns the largest stored seq; with a largest seq of 5, three items
                // become 6, 7 and 8.
                int lastSeq = getLastSeq(n.getScenario());
                for (NewsItem news : (List<NewsItem>) n.getNewsList()) {
                    news.setSeq(++lastSeq);
                }
                ContentValues[] contentValues = toContentValues(n);
                if (contentValues != null && contentValues.length > 0) {
                    ContentResolver resolver = ONewsGlobals.INSTANCE.getContext().getContentResolver();
                    resolver.bulkInsert(n.getScenario().getInsertLastUri(), contentValues);
                }
            }
        }
        if (Logger2.DEBUG) {
            Logger2.print("+ NEWS : 0 ANCHOR=0 " + (options.isAnchorAtFirst() ? "前插" : "后插"));
        }

        return ok;
    }

    /**
     * 获取置顶新闻
     */
    public List getStickyNews(ONewsScenario Q) {
        // Sticky items are the rows whose stick column equals 1, in ascending seq order.
        return queryNews(Q,
                null,
                "stick=?",
                new String[]{"1"},
                null,
                null,
                "x_seq ASC",
                null);
    }

    /**
     * 根据 contentid 获取指定新闻
     */
    public List getNewsByContentId(ONewsScenario Q, String contentId) {
        // No sort order is given, so if several rows share the contentid their order is left to
        // the provider.
        return queryNews(Q,
                null,
                "contentid=?",
                new String[]{contentId},
                null,
                null,
                null,
                null);
    }

    /**
     * 读取锚点之后的N条新闻
     */
    public List getNewsAfterSeq(ONewsScenario q, int seq, int count) {
        Logger2.print("START---> " + seq);

        // The int seq is placed directly into the selection, and a negative count passes a null
        // limit, which returns every row after the anchor.
        return queryNews(q,
                null,
                "x_seq>" + seq,
                null,
                null,
                null,
                "x_seq ASC",
                (count >= 0 ? String.valueOf(count) : null));
    }

    /**
     * 从第一条开始读取N条新闻
     */
    public List getTopNews(ONewsScenario q, int count) {
        // The limit string means offset 0 and at most count rows, so count 20 gives "0,20".
        String limit = "0,"+count;
        return queryNews(q,
                null,
                "body=?",
                new String[]{""},
                null,
                null,
                "x_seq ASC",
                limit);
    }

    /**
     * 查询所有子专题
     */
    public List getChildNews(ONewsScenario q, String parentId) {
        // Children are matched on x_parent_cid, the column that insertChildNews fills from
        // parentCId.
        return queryNews(q,
                null,
                "x_parent_cid=?",
                new String[]{parentId},
                null,
                null,
                "x_seq ASC",
                null);
    }

    protected List queryNews(ONewsScenario q,
                             String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        // A null cursor makes moveToFirst throw; the catch prints the exception and the list is
        // returned as is, so callers get a list and never null.
        List l = new ArrayList();
        Cursor c = null;
        try {
            c = queryCursor(q, selection, selectionArgs, groupBy, having , sortOrder, limit);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Each row becomes a new NewsItem bound to the scenario q.
                l.add(new NewsItem().fromCursor(q, c));
                c.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return l;
    }

    private Cursor queryCursor(ONewsScenario q, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        ensureContext();
        ContentResolver resolver = ONewsGlobals.INSTANCE.getContext().getContentResolver();
        // groupBy, having, sortOrder and limit travel inside the URI built by q.getQueryUri, while
        // the query's own sortOrder argument stays null.
        Cursor c = resolver.query(q.getQueryUri(groupBy, having, sortOrder, limit), null, selection, selectionArgs, null);
        return c;
    }

    /**
     * 更新新闻列表
     */
    public void insertNewsInBackground(final NewsBundle n) {
        // Inserts the bundle at the insert-first URI without assigning seqs, so each item keeps
        // whatever seq it already holds; the work is queued on DBBackgroundThread.
        DBBackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                if (n == null) {
                    return;
                }

                if (n.getHeader().isValid()) {
                    ContentValues[] contentValues = toContentValues(n);
                    if (contentValues != null && contentValues.length > 0) {
                        ONewsGlobals.INSTANCE.getContext().getContentResolver().bulkInsert(n.getScenario().getInsertFirstUri(), contentValues);
                    }
                }
            }
        });
    }

    /**
     * 根据CId更新新闻正文/大图/点赞
     *
     * @return 0 on success, -1 on failure
     */
    public int updateNewsContent(NewsBundle n) {
        ensureContext();
        int result = 0;
        // An invalid header skips every update and the method still returns 0.
        if (n.getHeader().isValid()) {
            try {
                for (NewsItem news : (List<NewsItem>) n.getNewsList()) {
                    // body and the like and dislike counts are always written, while headimage,
                    // originalurl, url, bodyimages and cpid are written only when non-empty, so
                    // blank values leave the stored ones unchanged.
                    ContentValues cv = new ContentValues();
                    cv.put("body", news.getBody());
                    cv.put("likecount", news.getLikeCount());
                    cv.put("dislikecount", news.getDislikeCount());
                    if (!TextUtils.isEmpty(news.getHeadImage()))
                        cv.put("headimage", news.getHeadImage());
                    if (!TextUtils.isEmpty(news.getOriginalUrl()))
                        cv.put("originalurl", news.getOriginalUrl());
                    if (!TextUtils.isEmpty(news.getUrl()))
                        cv.put("url", news.getUrl());
                    if (!TextUtils.isEmpty(news.getBodyImages())) {
                        cv.put("bodyimages", news.getBodyImages());
                    }
                    if (!TextUtils.isEmpty(news.getCpid())) {
                        cv.put("cpid", news.getCpid());
                    }
                    ContentResolver resolver = ONewsGlobals.INSTANCE.getContext().getContentResolver();

                    resolver.update(n.getScenario().getNewsUri(), cv, "contentid=?",
                            new String[]{news.getContentId()});
                }
                // An exception ends the loop; items updated before it stay updated, and the method
                // returns -1.
                result = 0;
            } catch (Exception e) {
                e.printStackTrace();
                result = -1;
            }
        }

        return result;
    }

    /**
     *
     * 更新SubNews
     * @param n
     * @param parentCId
     */
    public void updateChildrenAsync(final NewsBundle n, final String parentCId) {
        // Runs replaceChildNews on DBBackgroundThread, so the old children may still be present
        // when this returns.
        DBBackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                replaceChildNews(n, parentCId);
            }
        });
    }

    /**
     * 更新某新闻的子新闻
     */
    public void replaceChildNews(NewsBundle n, String parentCId) {
        ensureContext();

        // 1、更新Header
        if (n.getHeader().isValid() && n.getNewsList() != null && !n.getNewsList().isEmpty()){
            // A bundle with an invalid header or no items changes nothing, so the existing
            // children are kept. The request id is turned into a string here and stamped on every
            // child row.
            String requestId = String.valueOf(n.getHeader().getRequestId());
            long ok = updateHeader(n.getHeader());
            if (Logger2.DEBUG) {
                Logger2.debug("+ HEADER : " + ok);
            }
            // Old children are deleted before the new ones are inserted; in the other order, the
            // delete on x_parent_cid would remove the fresh rows as well.
            if (ok >= 0) {
                // 2、删除旧子专题
                deleteChildNews(n.getScenario(), parentCId);
                // 3、插入新子专题
                insertChildNews(n, parentCId , requestId);
            }
        }
    }

    /**
     * 删除子新闻
     * @param q
     * @param parentCId
     * @return the number of rows deleted
     */
    public int deleteChildNews(ONewsScenario q, String parentCId) {
        // Deletes the rows at the scenario's child-news URI whose x_parent_cid equals parentCId.
        return ONewsGlobals.INSTANCE.getContext().getContentResolver().delete(q.getChildNewsUri(), "x_parent_cid=?", new String[]{parentCId});
    }

    /**
     * 插入子专题
     * @param n
     * @param parentCId
     */
    public void insertChildNews(NewsBundle n, String parentCId, String requestId) {
        // Both fields are set on the items before toContentValues, so each inserted row carries
        // parentCId and requestId.
        for (NewsItem news : (List<NewsItem>) n.getNewsList()) {
            news.setParentContentId(parentCId).setRequestId(requestId);
        }
        ContentValues[] contentValues = toContentValues(n);
        if (contentValues != null && contentValues.length > 0) {
            ONewsGlobals.INSTANCE.getContext().getContentResolver().bulkInsert(n.getScenario().getChildNewsUri(), contentValues);
        }
    }

    /**
     * 累加计数 显示次数
     */
    public void incrementShowCount(ONewsScenario q, List contentIds) {
        ensureContext();
        // Nothing is written for a null or empty id list, a null scenario, or a scenario whose
        // type is 3 or 5.
        if (contentIds == null || contentIds.isEmpty()) {
            return;
        }
        if (q == null) {
            return;
        }
        if (3 == q.getType() || 5 == q.getType()) {
            return;
        }
        try {
            for (String contentId : (List<String>) contentIds) {
                ContentValues cv = new ContentValues();
                // Each id gets its own update that puts 1 into x_stimes; the first exception ends
                // the loop and the remaining ids are skipped.
                cv.put("x_stimes", 1);
                ONewsGlobals.INSTANCE.getContext().getContentResolver().update(q.getNewsUri()
                        , cv
                        , "contentid=?"
                        , new String[]{contentId});
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e.getStackTrace());
        }
    }

    /**
     * 累加计数 点击次数
     */
    public void incrementClickCount(ONewsScenario q, List contentIds) {
        ensureContext();
        if (contentIds == null || contentIds.isEmpty()) {
            return;
        }
        if (q == null) {
            return;
        }
        if (3 == q.getType() || 5 == q.getType()) {
            return;
        }
        try {
            for (String contentId : (List<String>) contentIds) {
                ContentValues cv = new ContentValues();
                // Same guards and loop as incrementShowCount, writing x_ctimes instead.
                cv.put("x_ctimes", 1);
                ONewsGlobals.INSTANCE.getContext().getContentResolver().update(q.getNewsUri()
                        , cv
                        , "contentid=?"
                        , new String[]{contentId});
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e.getStackTrace());
        }
    }

    private int getLastSeq(ONewsScenario q) {
        // Reads every row of the scenario, highest seq first, only to take the largest seq; an
        // empty table gives 0.
        List tmp = queryNews(q, null, null, null, null, null, "x_seq DESC", null);
        if (tmp != null && !tmp.isEmpty()) {
            return ((NewsItem)tmp.get(0)).getSeq();
        }

        return 0;
    }

    private int getFirstSeq(ONewsScenario q) {
        // Returns the smallest seq, or 0 for an empty table, which is why the first front insert
        // into an empty scenario produces negative seqs.
        List tmp = queryNews(q, null, null, null, null, null, "x_seq ASC", null);
        if (tmp != null && !tmp.isEmpty()) {
            return ((NewsItem)tmp.get(0)).getSeq();
        }

        return 0;
    }

    /**
     * 清除此新闻库
     *
     * @param q
     */
    final void clearNews(ONewsScenario q) {
        ensureContext();
        // The scenario's sub-scenario news is cleared along with it.
        ONewsGlobals.INSTANCE.getContext().getContentResolver().delete(q.getNewsUri(), null, null);
        ONewsGlobals.INSTANCE.getContext().getContentResolver().delete(q.getSubScenario().getNewsUri(), null, null);
    }

    private ContentValues[] toContentValues(NewsBundle n) {
        ContentValues[] contentValues = null;
        // Returns null rather than an empty array for a missing or empty list; every caller here
        // checks for null and zero length before bulkInsert.
        if (n.getNewsList() != null && !n.getNewsList().isEmpty()) {
            contentValues = new ContentValues[n.getNewsList().size()];
            for (int i=0; i<n.getNewsList().size(); i++) {
                contentValues[i] = ((NewsItem)n.getNewsList().get(i)).toContentValues();
            }
        }

        return contentValues;
    }

    public void ensureContext() {
        // Throws NullPointerException when no context has been set in ONewsGlobals, before any
        // resolver is touched.
        if (ONewsGlobals.INSTANCE.getContext() == null) {
            throw new NullPointerException("NewsUISdk Context is null,you must init NewsUISdk");
        }
    }
}
