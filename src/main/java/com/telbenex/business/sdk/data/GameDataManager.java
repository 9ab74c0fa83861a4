/*
 * Keeps the games for the games card. loadIfStale fetches the service's JSON when nothing is kept
 * or the last fetch is a day old, writes it to a file and posts event 1. getGames and getGameCount
 * filter the kept list by group, and load reads the file into memory lazily the first time it is
 * needed. Reads and writes of games and file hold the instance's lock, while the network call runs
 * outside it.
 */
package com.telbenex.business.sdk.data;

import android.content.Context;

import com.telbenex.business.sdk.SearchSettings;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.data.model.GameItem;
import com.telbenex.business.sdk.utils.EventCenter;
import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.launcher.util.ServerUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The games of the games card, from the games service (https://games.api.example/api/games:
 * {"games":[{"name":..,"icon":..,"url":..,"group":3},...]}). The list is kept in a file, loaded
 * again when it is a day old (SearchSettings' last games time), and EventCenter's event 1 tells
 * the card.
 */
public class GameDataManager {
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    static final long MAX_AGE = 24 * 60 * 60 * 1000L;

    private static final GameDataManager INSTANCE = new GameDataManager();

    private List<GameItem> games;
    private File file;

    public static GameDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Integer.MAX_VALUE as the limit counts every game of the group; before loadIfStale has set
     * the file, the list is empty and this returns 0.
     */
    public synchronized int getGameCount(int group) {
        return getGames(group, Integer.MAX_VALUE).size();
    }

    /** Up to max games of the group, in the service's order. */
    public synchronized List<GameItem> getGames(int group, int max) {
        List<GameItem> result = new ArrayList<GameItem>();
        for (GameItem item : load()) {
            // Items past max are skipped without ending the loop; with max 3 and five matches, the
            // first three in service order are returned.
            if (item.group == group && result.size() < max) {
                result.add(item);
            }
        }
        return result;
    }

    /** Asks the service when the kept list is a day old or there is none; on the caller's thread. */
    public void loadIfStale(Context context) {
        // With no settings the last time counts as 0, so the list is always treated as stale and
        // fetched.
        SearchSettings settings = AppConfig.getInstance().getSettings();
        synchronized (this) {
            // The file is fixed on the first call; clearing games makes load read it instead of an
            // empty list cached by a getGames call made earlier.
            if (file == null) {
                // the kept list is read from the file on the next look
                file = new File(context.getFilesDir(), "search_games.json");
                games = null;
            }
            long last = settings == null ? 0L : settings.getLastGamesTime();
            // Example: a non-empty list fetched 23 hours ago returns here; at 25 hours, or with an
            // empty list, the service is asked.
            if (!load().isEmpty() && System.currentTimeMillis() - last < MAX_AGE) {
                return;
            }
        }
        try {
            String json = HttpUtils.get(ServerUrls.of("https://games.api.example/api/games"));
            // Parsed before anything is kept, so malformed JSON goes to the catch and leaves both
            // memory and file unchanged.
            List<GameItem> loaded = parse(json);
            synchronized (this) {
                games = loaded;
                FileOutputStream out = new FileOutputStream(file);
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            if (settings != null) {
                // Stamped only after a successful fetch and write, so a failure leaves the list
                // stale and the next call tries again.
                settings.setLastGamesTime(System.currentTimeMillis());
            }
            // Posted after list and file are replaced, so a listener calling getGames sees the new
            // games.
            EventCenter.getInstance().post(1, null, null);
        } catch (Exception e) {
            // no answer: the kept list stays
        }
    }

    /**
     * Runs with the lock held; a missing file or unreadable content leaves an empty list that
     * stays cached until loadIfStale replaces it.
     */
    private List<GameItem> load() {
        if (games == null) {
            games = new ArrayList<GameItem>();
            if (file != null && file.isFile()) {
                try {
                    games = parse(HttpUtils.read(new FileInputStream(file)));
                } catch (Exception e) {
                    games = new ArrayList<GameItem>();
                }
            }
        }
        return games;
    }

    /**
     * A missing games array or bad JSON throws; missing fields fall back to optString's default,
     * and group to 0.
     */
    static List<GameItem> parse(String json) throws Exception {
        JSONArray array = new JSONObject(json).getJSONArray("games");
        List<GameItem> list = new ArrayList<GameItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            GameItem item = new GameItem();
            item.name = object.optString("name");
            item.iconUrl = object.optString("icon");
            item.clickUrl = ServerUrls.of(object.optString("url"));
            item.group = object.optInt("group");
            list.add(item);
        }
        return list;
    }
}
