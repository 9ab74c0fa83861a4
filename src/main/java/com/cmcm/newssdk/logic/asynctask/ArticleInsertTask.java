/*
 * Stores a freshly fetched article response off the main thread. It parses positional params,
 * records the response's action time, ttl, dv and offset through ArticleDao's static setters,
 * updates expire times, inserts the parsed articles, then reads a page back from the database and
 * passes it to the callback. Because the callback runs from doInBackground, it is called on the
 * background thread, not the UI thread.
 */
package com.cmcm.newssdk.logic.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cmcm.newssdk.db.ArticleDao;
import com.cmcm.newssdk.entity.ArticleResponseData;
import com.cmcm.newssdk.entity.parser.ArticleResponseParser;
import com.cmcm.newssdk.b.Logger2;
import com.cmcm.newssdk.logic.callback.ResultCallback;

import java.util.List;

public class ArticleInsertTask extends AsyncTask {

    private static final String TAG = ArticleInsertTask.class.getSimpleName();
    private Context context;
    private int channelId;
    private int subChannelId;
    private int limit;
    private ArticleDao articleDb;
    private ArticleResponseData articleResponse;
    private ResultCallback callback;
    private int offset;

    /**
     * context is kept for ArticleDao's static per-channel setters; the DAO instance is created on
     * the calling thread.
     */
    public ArticleInsertTask(Context context, ResultCallback callback) {
        this.context = context;
        this.articleDb = new ArticleDao(context);
        this.callback = callback;
    }

    /**
     * Params are channel id, sub-channel id, offset, limit and JSON text in that order; each is
     * read via toString, so numbers or numeric strings both work, and a missing or null entry
     * leaves the field at 0.
     */
    @Override
    protected Object doInBackground(Object... params) {
        try {
            if (null != params && params.length > 0) {
                //获得重要参数
                if (null != params[0]) {
                    channelId = Integer.parseInt(params[0].toString());
                }

                if (params.length > 1 && null != params[1]) {
                    subChannelId = Integer.parseInt(params[1].toString());
                }

                if (params.length > 2 && null != params[2]) {
                    offset = Integer.parseInt(params[2].toString());
                }

                if (params.length > 3 && null != params[3]) {
                    limit = Integer.parseInt(params[3].toString());
                }


                if (params.length > 4 && null != params[4]) {
                    String json = params[4].toString();

                    if (!TextUtils.isEmpty(json)) {
                        articleResponse = ArticleResponseParser.parseResponse(json);
                        if (null != articleResponse) {
                            Logger2.logInfo(TAG, "act_time:" + articleResponse.getActionTime());
                            Logger2.logInfo(TAG, "ttl_time:" + articleResponse.getCttl());
                            // These writes happen before the data list is checked, so a response
                            // with null data still updates timing, ttl, dv, offset and the expire
                            // time of stored rows.
                            ArticleDao.setActionResponseTime(context, channelId, subChannelId, articleResponse.getActionTime());
                            ArticleDao.setDataTtl(context, channelId, subChannelId, articleResponse.getCttl());
                            // An empty dv or offset leaves the stored value untouched.
                            if (!TextUtils.isEmpty(articleResponse.getDv())) {
                                ArticleDao.setBufferDv(context, channelId, subChannelId, articleResponse.getDv());
                            }

                            if (!TextUtils.isEmpty(articleResponse.getOffset())) {
                                ArticleDao.setDataOffset(context, channelId, subChannelId, articleResponse.getOffset());
                            }
                            articleDb.updateExpireTime(channelId, subChannelId, articleResponse.getCttl());
                            List list = articleResponse.getData();
                            // When data is null, neither callback method runs, and the same holds
                            // for empty JSON or a parse failure.
                            if (null != list) {
                                //入库
                                long actCount = articleDb.insertArticles(channelId, subChannelId, offset, list);

                                Logger2.logDebug(TAG, "InsertCount: " + actCount);

                                // The callback receives what the DAO returns for this offset and
                                // limit after the insert, not the freshly parsed list.
                                list = articleDb.getRefreshDataList(channelId, subChannelId, offset, 0L, limit);
                                articleResponse.setData(list);
                                callback.onSuccess(articleResponse);
                            }
                        } else {
                            Logger2.logError(TAG, "ParserArticleData error");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric param, a DAO error or an exception thrown by onSuccess all land here
            // and report onError.
            e.printStackTrace();
            Logger2.logError(TAG, "insert Article asyn task error" + e.toString());
            callback.onError(e);
        }

        // "OK" is returned on every path, so the return value cannot tell success from failure.
        return "OK";
    }

    @Override
    protected void onPostExecute(Object o) {
        try {
            if (null != o && "OK".equalsIgnoreCase(o.toString())) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
