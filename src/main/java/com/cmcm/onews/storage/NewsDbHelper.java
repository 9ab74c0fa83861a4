package com.cmcm.onews.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.onews.core.Logger2;
import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.NewsHeader;
import com.cmcm.onews.model.NewsTable;

import java.util.List;

/**
 * One instance per process through getInstance. openCount makes the table creation in
 * getWritableDatabase run once per process, on the first open after the news config has loaded.
 */
public class NewsDbHelper extends SQLiteOpenHelper {
    private static NewsDbHelper instance;
    volatile int openCount = 0;

    public static synchronized NewsDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NewsDbHelper(context);
        }
        return instance;
    }

    public NewsDbHelper(Context context) {
        // Raising the version 33 triggers onUpgrade on existing installs.
        super(context, "onews.db", null, 33);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh database: this sets openCount to 1, so the ++ in getWritableDatabase reaches 2 and
        // the tables are not created twice.
        openCount++;
        createNewsTables(db);
        createMetaTables(db);
        NewsHeader.createTable(db);
    }

    private void createNewsTables(SQLiteDatabase db) {
        // 未加载配置时不建表
        if (ONewsGlobals.INSTANCE.getConfig() != null) {
            List scenarios = ONewsGlobals.INSTANCE.getScenarios();
            if (scenarios != null) {
                for (ONewsScenario q : (List<ONewsScenario>) scenarios) {
                    NewsItem.createTable(db, q);
                }
            }
        }
    }

    private void createMetaTables(SQLiteDatabase db) {
        // 未加载配置时不建表
        if (ONewsGlobals.INSTANCE.getConfig() != null) {
            List scenarios = ONewsGlobals.INSTANCE.getScenarios();
            if (scenarios != null) {
                for (ONewsScenario q : (List<ONewsScenario>) scenarios) {
                    NewsTable.createTable(db, q);
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 升级新闻表
        NewsItem.upgrade(db, oldVersion, newVersion);
        // 升级新闻元数据表
        NewsTable.upgrade(db);
        // 升级表头
        NewsHeader.upgrade(db, oldVersion, newVersion);

        // Recreates whatever tables the upgrades left missing. It also bumps openCount, which
        // suppresses the creation in getWritableDatabase.
        onCreate(db);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            boolean configLoaded = ONewsGlobals.INSTANCE.getConfig() != null;
            db = super.getWritableDatabase();
            // An existing database skips onCreate, so the first open with the config loaded
            // reaches 1 here and creates the per-scenario tables.
            if (++openCount == 1) {
                createNewsTables(db);
                createMetaTables(db);
            }
            // Until the config has loaded, leave the creation for a later open.
            if (!configLoaded) {
                openCount = 0;
            }

            if (Logger2.DEBUG) {
                Logger2.debug("* OPEN ONEWS DB : " + openCount);
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e.getStackTrace());
            // Returns null instead of throwing when the database cannot be opened.
            db = null;
        }


        return db;
    }
}
