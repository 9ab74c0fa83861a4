/*
 * Reads a page of stored articles for a channel off the main thread and passes it to the callback,
 * wrapped in a fresh ArticleResponseData that carries only the list. Params use the same
 * positional order as the insert task, with a fifth boolean-text param, fromCache, passed on to
 * the DAO.
 */
package com.cmcm.newssdk.logic.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.cmcm.newssdk.db.ArticleDao;
import com.cmcm.newssdk.entity.ArticleResponseData;
import com.cmcm.newssdk.b.Logger2;
import com.cmcm.newssdk.logic.callback.ResultCallback;

import java.util.List;

public class ArticleLoadTask extends AsyncTask {

    private static final String TAG = ArticleLoadTask.class.getSimpleName();
    private int channelId;
    private int subChannelId;
    private int limit;
    private ArticleDao articleDb;
    private ArticleResponseData articleResponse;
    private ResultCallback callback;
    private int offset;
    private boolean fromCache;

    public ArticleLoadTask(Context context, ResultCallback callback) {
        this.articleDb = new ArticleDao(context);
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Unlike the insert task, params is not null-checked; a null array throws here and is
        // reported through onError.
        try {
            //获得重要参数
            if (params.length > 0 && null != params[0]) {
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
                // parseBoolean gives true only for "true" ignoring case; anything else, including
                // absence, leaves false.
                fromCache = Boolean.parseBoolean(params[4].toString());
            }

            // With no limit param, limit stays 0 and nothing is read or reported; a null list
            // likewise calls no callback.
            if (limit > 0) {
                //取出旧的文章实体数据
                List list = articleDb.getLocalDataList(channelId, subChannelId, offset, limit, fromCache);
                if (null != list) {
                    articleResponse = new ArticleResponseData();
                    articleResponse.setData(list);
                    callback.onSuccess(articleResponse);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logInfo(TAG, "get error: " + e.toString());
            callback.onError(e);
        }

        // Results reach the caller only through the callback.
        return null;
    }
}
