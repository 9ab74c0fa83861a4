/*
 * Stores news articles for each column through a content provider and reads them back in pages,
 * keeping a few per-column values in shared preferences. Inserts first purge rows whose
 * create_time plus expiretime, both in milliseconds, has passed, then turn each Article into a row
 * with fillValues. Reads build a query, turn each row into an Article with toArticle, and
 * readArticles then sets show_status to 1 for the returned aids. That lets later show_status
 * queries skip them. The insert, query, delete and update methods all synchronize on one lock
 * object, and they catch Exceptions and Errors, returning 0, null or a partial result instead.
 */
package com.cmcm.newssdk.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.cmcm.newssdk.a.AppConfig;
import com.cmcm.newssdk.b.Logger2;
import com.cmcm.newssdk.b.PreferenceStore;
import com.cmcm.newssdk.entity.Article;
import com.cmcm.newssdk.entity.parser.StringListParser;
import com.cmcm.newssdk.logic.NewsTypeResolver;

import java.util.ArrayList;
import java.util.List;

public class ArticleDao {

    private final static String TAG = ArticleDao.class.getSimpleName();

    private Context context;

    /**
     * A zero-length array used only as a monitor. insertArticles calls deleteExpiredArticles while
     * already holding it, which works because Java monitors are reentrant.
     */
    private byte[] lock;

    public ArticleDao(Context context) {
        this.context = context;
        this.lock = new byte[0];
        // articleUri is static, so each new instance overwrites the value that all instances use.
        articleUri = ArticleProvider.getArticleUri(context);
    }

    /**
     * Keys append columnTypeId and columnId straight after the prefix, so type 2 with id 5 gives
     * news_buffer_dv25; the other preference helpers here follow the same pattern.
     */
    public static void setBufferDv(Context context, int columnTypeId, int columnId, String bufferDv) {
        PreferenceStore.getInstance(context).putString(
                "news_buffer_dv"+columnTypeId+columnId, bufferDv);
    }

    public static void setActionResponseTime(Context context, int columnTypeId, int columnId, long time) {
        PreferenceStore.getInstance(context).putLong(
                "news_action_response_time"+columnTypeId+columnId, time);
    }

    /**
     * Returns 1 when the key was never written. fillValues stores this value minus one as the
     * row's page, so the default gives page 0.
     */
    public static long getLoadPages(Context context, int columnTypeId, int columnId) {
        return PreferenceStore.getInstance(context).getLong(
                "news_load_pages"+columnTypeId+columnId, 1);
    }
    
    public static void setDataTtl(Context context, int columnTypeId, int columnId, long dataTtl) {
        PreferenceStore.getInstance(context).putLong(
                "app_get_data_ttl"+columnTypeId+columnId, dataTtl);
    }

    public static void setDataOffset(Context context, int columnTypeId, int columnId, String offset) {
        PreferenceStore.getInstance(context).putString(
                 "app_get_data_offset"+columnTypeId+columnId, offset);
    }
    
    private static Uri articleUri;

 /**
  * This is the projection for every query. toArticle looks columns up by these names, and a lookup
  * that fails throws, ending toArticle and leaving the remaining fields unset. A new array is
  * built on each call, so no caller can change another's projection.
  */
 private static final String[] getColumns(){
	String[] propertys=new String[]{
			"_id",
	 		"column_type_id",
    "column_id",
    "from_stream",
    "create_time",
    "read_status",
    "offline_read_status",
    "save_status",
    "aid",
    "title",
    "s_desc",
    "behot_time",
	"publish_time",
	"has_image",
	"display_type",
	"image_list",
	"show_type",
	"source",
	"source_url",
	"display_url",
	"share_url",
	"cid",
	"cname",
	"has_video",
	"flagid",
	"ju_type",
	"reads",
	"praisesum",
	"treadsum",
	"sharesum",
	"commentTotal",
	"page",
	"packet",
    "newspacket",
	"expiretime"
	};
	return propertys;
  }
    
    public long deleteExpiredArticles() {
    	synchronized (lock) {
    		long deleteCount=0;
    		try{
            // A row expires when its creation time plus its lifetime falls before now. For
            // example, a row created at 1,000,000 with an expiretime of 7,200,000 is deleted once
            // now passes 8,200,000. The current time goes into the SQL as a literal, and no
            // whereArgs are passed.
            String whereClause = "( create_time + expiretime ) <  " + String.valueOf(java.lang.System.currentTimeMillis());
			deleteCount=context.getContentResolver().delete(articleUri, whereClause, null);
            Logger2.logDebug(TAG, "deleteLoseEfficacyArticle::"+deleteCount);

    	} catch (Exception e) {
			e.printStackTrace();
			// A failed delete reports 0 deleted rows rather than throwing.
			deleteCount=0;
		} catch (Error e) {
			e.printStackTrace();
			deleteCount=0;
		}
		return deleteCount;
      }
    }

	/**
	 * Builds the row for one Article, reusing the caller's ContentValues after clearing it. When
	 * isInsert is false, only the status, counter and expiry columns are written, so updates leave
	 * identity and content columns untouched. If a getter throws, the values filled so far are
	 * still returned.
	 */
	private ContentValues fillValues(boolean isInsert, ContentValues values, Article article) {
		values.clear();
		try {
			if (isInsert) {
				values.put("column_type_id", article.getColumnTypeId());
				values.put("column_id", article.getColumnId());
				values.put("from_stream", article.getFromStream());

				// A creation time that is zero or negative falls back to now, so the expiry check
				// always has a start time.
				if (article.getCreateTime() > 0) {
					values.put("create_time", article.getCreateTime());
				} else {
					values.put("create_time", java.lang.System.currentTimeMillis());
				}
				values.put("aid", article.getAid());
				values.put("title", article.getTitle());
				values.put("s_desc", article.getSDesc());
				values.put("publish_time", article.getPublishTime());
				values.put("has_image", article.getHasImage());
				values.put("display_type", article.getDisplayType());
				// A null list leaves the column out. Otherwise the list is stored as a JSON
				// string, which toArticle parses back with StringListParser.
				if (article.getImageList() != null) {
					values.put("image_list", StringListParser.toJsonString(article.getImageList()));
				}
				values.put("show_type", article.getShowType());
				values.put("source", article.getSource());
				values.put("source_url", article.getSourceUrl());
				values.put("cid", article.getCid());
				values.put("cname", article.getCname());
				values.put("has_video", article.getHasVideo());
				values.put("flagid", article.getFlagId());
				values.put("ju_type", article.getJuType());
				// The stored load count minus one, so a load count of 3 stores page 2.
				values.put("page", getLoadPages(context,article.getColumnTypeId(),article.getColumnId()) - 1);
				values.put("packet", article.getPacket());
				values.put("newspacket", article.getNewsPacket());
			}
			values.put("read_status", article.getReadStatus());
			values.put("offline_read_status", article.getOfflineReadStatus());
			values.put("save_status", article.getSaveStatus());
			values.put("reads", article.getReads());
			values.put("praisesum", article.getPraiseSum());
			values.put("treadsum", article.getTreadSum());
			values.put("sharesum", article.getShareSum());
			values.put("commentTotal", article.getCommentTotal());
            // Expiry arrives in seconds and is stored in milliseconds, so 600 becomes 600000. The
            // long literal keeps the product in long arithmetic. Zero or a negative value stores
            // the default of 7200000 ms, which is two hours.
            if (article.getExpireTime() > 0) {
                values.put("expiretime", article.getExpireTime() * 1000l);
            } else {
                values.put("expiretime", 7200000);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return values;
	}
    
    /**
     * Returns the number of rows the provider reported with a positive id. A null list returns 0,
     * but the expired purge has already run by then.
     */
    public long insertArticles(int columnTypeId, int columnId, int fromStream, List articles) {
        synchronized (lock) {
	    	// remove expired articles
            deleteExpiredArticles();

            int insertCount = 0;
            if (articles == null) return insertCount;

            ContentValues values = new ContentValues();
            Uri result = null;
            try {
                // All articles in one batch share this single timestamp as their create_time.
                long createTime = java.lang.System.currentTimeMillis();
                for (Object item : articles) {
                	// Items must be Article instances; any other type throws, which ends the loop
                	// and returns the count so far.
                	Article article = (Article)item;
                	
                	// These setters modify the caller's Article objects, so after the call they
                	// carry the stored column, stream and creation time.
                	article.setColumnTypeId(columnTypeId);
                	article.setColumnId(columnId);
                	article.setFromStream(fromStream);
                	article.setCreateTime(createTime);
                	
                	values.clear();
                	values = fillValues(true,values,article);
                	
                	result = context.getContentResolver().insert(articleUri, values);
                	// parseId reads the id at the end of the returned Uri. A null result throws,
                	// which stops the loop and returns the count reached so far.
                	if (ContentUris.parseId(result)>0) {
                		insertCount++;
                	}
                }
                // skipCreateTimeUpdate starts as true, so this runs only after it has been set to
                // false. Then every row in the column gets this batch's time, which also restarts
                // the expiry clock of older rows.
                if (!AppConfig.skipCreateTimeUpdate) {
                    updateCreateTime(columnTypeId,columnId,createTime);
                }
            } catch (Exception e) {
    			e.printStackTrace();
    		} catch (Error e) {
    			e.printStackTrace();
    		}
            return insertCount;
        }
    }

    /**
     * Maps one cursor row to an Article. If any column read throws, the Article is returned filled
     * up to that column.
     */
    private Article toArticle(Cursor cursor) {
    	Article article = new Article();
    	
    	try {
        article.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        
        article.setColumnTypeId(cursor.getInt(cursor.getColumnIndex("column_type_id")));
        article.setColumnId(cursor.getInt(cursor.getColumnIndex("column_id")));
        article.setFromStream(cursor.getInt(cursor.getColumnIndex("from_stream")));
        article.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        article.setReadStatus(cursor.getInt(cursor.getColumnIndex("read_status")));
        article.setOfflineReadStatus(cursor.getInt(cursor.getColumnIndex("offline_read_status")));
        article.setSaveStatus(cursor.getInt(cursor.getColumnIndex("save_status")));
        
        article.setAid(cursor.getString(cursor.getColumnIndex("aid")));
        article.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        article.setSDesc(cursor.getString(cursor.getColumnIndex("s_desc")));
        article.setPublishTime(cursor.getLong(cursor.getColumnIndex("publish_time")));

        int hasImage = cursor.getInt(cursor.getColumnIndex("has_image"));
        int displaytype = cursor.getInt(cursor.getColumnIndex("display_type"));
        int hasVideo = cursor.getInt(cursor.getColumnIndex("has_video"));
        int showType = cursor.getInt(cursor.getColumnIndex("show_type"));
        List imgList = StringListParser.parseStringList(cursor.getString(cursor.getColumnIndex("image_list")));

        article.setHasImage(hasImage);
        article.setDisplayType(displaytype);
        article.setHasVideo(hasVideo);
        article.setImageList(imgList);
        article.setShowType(showType);
        // The item show type, corner icon type and browse mode are derived from the stored raw
        // values on each read and have no columns of their own.
        article.setItemShowType(NewsTypeResolver.resolveShowType(hasImage, displaytype, hasVideo, imgList, showType));

        article.setSource(cursor.getString(cursor.getColumnIndex("source")));
        article.setSourceUrl(cursor.getString(cursor.getColumnIndex("source_url")));

        article.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
        article.setCname(cursor.getString(cursor.getColumnIndex("cname")));

        int flagId = cursor.getInt(cursor.getColumnIndex("flagid"));
        article.setFlagId(flagId);
        article.setCornerIconType(NewsTypeResolver.resolveCornerIconType(flagId));
        
        int juType = cursor.getInt(cursor.getColumnIndex("ju_type"));
        article.setJuType(juType);
        article.setBrowseMode(NewsTypeResolver.resolveBrowseMode(juType));
        
        article.setReads(cursor.getLong(cursor.getColumnIndex("reads")));
        article.setPraiseSum(cursor.getLong(cursor.getColumnIndex("praisesum")));
        article.setTreadSum(cursor.getLong(cursor.getColumnIndex("treadsum")));
        article.setShareSum(cursor.getLong(cursor.getColumnIndex("sharesum")));
        article.setCommentTotal(cursor.getLong(cursor.getColumnIndex("commentTotal")));
        article.setPage(cursor.getInt(cursor.getColumnIndex("page")));
        article.setPacket(cursor.getString(cursor.getColumnIndex("packet")));
        article.setNewsPacket(cursor.getString(cursor.getColumnIndex("newspacket")));
        article.setExpireTime(cursor.getLong(cursor.getColumnIndex("expiretime")));
    	} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
        return article;
    }

    /**
     * With needReverse, rows are read from the last back to the first, so the list comes out in
     * the opposite order from the query's ORDER BY.
     */
    private List readArticles(Cursor cursor, int columnTypeId, int columnId, boolean needReverse) {
        StringBuffer buffer = new StringBuffer();
        List articles = new ArrayList(cursor.getCount());
    	
        if (needReverse) {
            cursor.moveToLast();
            while (!cursor.isBeforeFirst()) {
                Article publicData = toArticle(cursor);
                articles.add(publicData);
    			// Each aid is quoted and escaped for SQL; aids a1 and a2 build 'a1','a2' once the
    			// trailing comma is removed.
    			buffer.append(DatabaseUtils.sqlEscapeString(String.valueOf(publicData.getAid()))).append(',');
                cursor.moveToPrevious();
            }
        } else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Article publicData = toArticle(cursor);
                articles.add(publicData);
    			buffer.append(DatabaseUtils.sqlEscapeString(String.valueOf(publicData.getAid()))).append(',');
                cursor.moveToNext();
            }
        }

		// When no rows were read, the buffer stays empty, so neither the show_status update nor
		// the success flag happens.
		if (buffer.length() > 0) {
			if (buffer.charAt(buffer.length() - 1) == ',') {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			// mark the returned articles as shown
			ContentValues values = new ContentValues();
			values.put("show_status", 1);
			// The match is on aid alone, so a row with the same aid in another column is marked as
			// shown too.
			String where = "aid IN  ( " + buffer.toString() + " ) ";

			long rc = context.getContentResolver().update(articleUri, values, where, null);
			Logger2.logInfo(TAG, "update show_status ids: " + buffer.toString());
			Logger2.logInfo(TAG, "update show_status count: " + rc);

            // The success flag is written only once per column, the first time any of its articles
            // is returned.
            if (!AppDataStore.isDataSuccess(context, columnTypeId, columnId)) {
                AppDataStore.setDataSuccess(context, columnTypeId, columnId, true);
            }
        }
        return articles;
    }

    /**
     * Returns null rather than an empty list when nothing matches or the query throws an
     * Exception.
     */
    public List getLocalDataList(int columnTypeId, int columnId, long offset, long limit, boolean newArticleLimit) {
        synchronized (lock) {
            List localDataList = null;
    	    try {

        String[] selectionArgs;
        String sortOrder;
        String selection;
        // When true, this picks rows never shown (show_status 0) in ascending id order. When
        // false, it picks rows not marked 1 in descending id order, and readArticles reverses
        // them. For example, with ids 1 to 30 in one stream, offset 0 and limit 10, the false case
        // queries ids 30 down to 21 and returns them as 21 to 30.
        if (newArticleLimit) {
			 selection = "column_type_id = ? AND "
						+ "column_id = ? AND "
						+ "show_status = ? ";
			 selectionArgs = new String[]{
                    String.valueOf(columnTypeId),
                    String.valueOf(columnId),
                    String.valueOf(0)
                };
			sortOrder = " ORDER BY " + "from_stream" + " ASC , " + "_id" + " ASC ";
        } else {
			selection = "column_type_id = ? AND "
					+ "column_id = ? AND "
					+ "show_status != ? ";
            selectionArgs = new String[]{
                    String.valueOf(columnTypeId),
                    String.valueOf(columnId),
                    String.valueOf(1)
                };
            sortOrder = " ORDER BY " + "from_stream" + " ASC , " + "_id" + " DESC ";
        }
        // SQLite's LIMIT offset,count, so offset 20 with limit 10 skips 20 rows and returns the
        // next 10. The ordering and paging text is appended to the selection string, and the sort
        // order argument passed is null.
        String limit2 = " LIMIT " + offset + "," + limit;
        Cursor cursor = context.getContentResolver().query(articleUri, getColumns(),
					selection + sortOrder + limit2 , selectionArgs, null);
            
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            return null;
        }
        Logger2.logInfo(TAG, "getLocalDataList: " + cursor.getCount());

        try {
            // Reading also sets show_status to 1 for these rows, so later calls in either mode,
            // and getRefreshDataList, no longer return them.
            localDataList = readArticles(cursor, columnTypeId, columnId, !newArticleLimit);
        } finally {
            cursor.close();
        }

    		} catch (Exception e) {
    			e.printStackTrace();
    			Logger2.logInfo(TAG, "getLocalDataList: " + e.toString());
    			return null;
        	} catch (Error e) {
    			e.printStackTrace();
    		}
            return localDataList;
        }
    }

    /**
     * Returns unshown rows of one column that came from the given stream, or null when there are
     * none or the query throws an Exception.
     */
    public List getRefreshDataList(int columnTypeId, int columnId, int from, long offset, long limit) {
        synchronized (lock) {
            List localDataList = null;
        	try {
        String[] selectionArgs = new String[]{
                	String.valueOf(columnTypeId),
                	String.valueOf(columnId),
                	String.valueOf(0),
                	String.valueOf(from)
                };
        // Both branches produce from_stream ASC, _id ASC. The order of the returned list comes
        // from the reverse flag passed to readArticles.
        String sortOrder = from == 0 ? (" ORDER BY " + "from_stream" + " ASC , " + "_id" + " ASC ")
                : (" ORDER BY " + "from_stream" + " ASC , " + "_id" + " ASC ");
        String limit2 = " LIMIT " + offset + "," + limit;
        Cursor cursor = context.getContentResolver().query(articleUri, getColumns(),
					"column_type_id = ? AND " + "column_id = ? AND "
							+ "show_status = ? AND "
							+ "from_stream = ? " + sortOrder + limit2, selectionArgs, null);
        if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) cursor.close();
			return localDataList;
		} else {
        	Logger2.logInfo(TAG, "getRefreshDataList" + cursor.getCount());
        	try {
        		// For stream 0 the list stays in ascending id order; any other stream is reversed
        		// to newest first, so ids 5, 6 and 7 come back as 7, 6 and 5.
        		localDataList = readArticles(cursor, columnTypeId, columnId, from != 0);
        	} finally {
        		cursor.close();
        	}
			return localDataList;
        }

        } catch (Exception e) {
			e.printStackTrace();
			Logger2.logInfo(TAG, "getRefreshDataList" +e.toString());
			return null;
    	} catch (Error e) {
			e.printStackTrace();
		}
    	return localDataList;
    }
  }
    
    /**
     * Sets create_time on every row of the column and returns the number of rows changed, or 0 on
     * failure. In this class it is called only from insertArticles, when skipCreateTimeUpdate is
     * false.
     */
    private long updateCreateTime(int columnTypeId, int columnId, long articlesMaxCreateTime) {
    	synchronized (lock) {
    		long result=0;
    		try {
    			ContentValues values = new ContentValues();
    			values.put("create_time", articlesMaxCreateTime);
    			String whereClause = "column_type_id = ? AND " + "column_id = ? ";
				String[] whereArgs = new String[] { String.valueOf(columnTypeId), String.valueOf(columnId) };
    			result=context.getContentResolver().update(articleUri, values, whereClause, whereArgs);
    			Logger2.logDebug(TAG, "updateArticleCreateTime::"+columnTypeId+"::"+columnId+"::"+result);
    		} catch (Exception e) {
    			e.printStackTrace();
    		} catch (Error e) {
    			e.printStackTrace();
    		}
    		return result;
    	}
    }
    
    /**
     * Takes seconds, as fillValues does, and stores milliseconds for every row of the column, so
     * 3600 becomes 3600000. Because deleteExpiredArticles adds this value to create_time, the
     * change moves the expiry of rows that are already stored.
     */
    public long updateExpireTime(int columnTypeId, int columnId, long expireTime) {
		synchronized (lock) {
			long result=0;
			try {
				ContentValues values = new ContentValues();
				values.put("expiretime", expireTime*1000l);

				String whereClause = "column_type_id = ? AND " + "column_id = ? ";
				String[] whereArgs = new String[] { String.valueOf(columnTypeId), String.valueOf(columnId) };
				result=context.getContentResolver().update(articleUri, values, whereClause, whereArgs);
				Logger2.logDebug(TAG, "updateArticleExpireTime::"+columnTypeId+"::"+columnId+":ExpireTime:"+expireTime+":UpdateCount:"+result);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			return result;
		}
	}
}
