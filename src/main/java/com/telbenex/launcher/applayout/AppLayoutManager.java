/*
 * Turns a server-computed home-screen layout into launcher database rows and special-app
 * registrations. After init sets up the exporter and reads the grid size, queryAppLayoutMode asks
 * the server whether this device gets a layout (code 2). requestAppLayout then posts the full
 * local data and hands the reply to parseLayoutResult. That method walks each screen and parses
 * its apps, widgets, shortcuts and folders; folders in turn parse their own apps and shortcuts.
 * Each item must pass the bounds, overlap and duplicate checks before saveItem inserts it. The
 * saved-items list, the per-screen occupancy grids, resultCode and the timing fields are shared
 * across these calls, and reportStats reads them at the end.
 */
package com.telbenex.launcher.applayout;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.launcher.folder.FolderIds;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.DeviceProfile;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.ItemDataManager;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.SpecialAppHandler;
import com.telbenex.launcher.customitem.CustomShortcutFactory;
import com.telbenex.launcher.customitem.CustomShortcutInfo;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.move.LayoutDebugLogger;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.AppInfoEntry;
import com.telbenex.launcher.util.AssetLoader;
import com.telbenex.launcher.util.IntentUtil;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLayoutManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppLayoutManager instance;

    /**
     * Built in init and set to null by reset, so init must run again before another query or
     * request. It supplies the user JSON, the full request body and the local app count that the
     * response's "ct" must match.
     */
    private LayoutExporter dataSource;
    /**
     * Every item saved during the current parse, in insertion order. checkRepeatItem scans it, and
     * it is null after reset.
     */
    private ArrayList items = new ArrayList();
    /**
     * Desktop apps placed on the home screen in row 2, columns 0 to 2, excluding the special
     * folder cid. Filled by parseApps and returned by getHomeAppItems.
     */
    private ArrayList homeAppItems = new ArrayList();
    /**
     * Toolbox entries, loaded on the first handleSpecialApp call and cleared by reset.
     */
    List appList = null;
    /**
     * Starts from the stored setting. It becomes true only when the server answers code 2 or a
     * full parse succeeds, and false on an empty response or a failed parse.
     */
    private boolean supported = false;
    private int cellCountX;
    private int cellCountY;
    /**
     * Set from the response's "rp" field and persisted by saveLayoutPageCount, which stores 0
     * instead when the layout is unsupported.
     */
    private int pageCount = 0;
    /**
     * Position of the is_home screen among the non-zero screens, passed to setHomeScreen. It is -1
     * until some screen is flagged.
     */
    private long homeIndex = -1;
    /**
     * Id of the is_home screen. parseApps compares against it, so apps on screens parsed before
     * the flagged one are compared with the starting value 1.
     */
    private long homeScreenId = 1;
    private boolean debugEnabled = false;
    /**
     * 0 means nothing to report, 3 an out-of-bounds item, 4 a duplicate, 5 an overlap, 6 an
     * app-count mismatch and 7 success. A later failure overwrites an earlier code, and
     * reportStats sends it whenever it is non-zero.
     */
    private int resultCode = 0;

    /**
     * Set when queryAppLayoutMode starts a request. reportStats measures the "sum" duration from
     * it.
     */
    private long startTime = 0L;
    private long askDuration = 0L;
    private long localDuration = 0L;
    private long fetchDuration = 0L;
    private long analyDuration = 0L;
    /**
     * Set only when a parse succeeds. It is the start point of the "arran" duration in
     * reportStats.
     */
    private long arrangeStartTime = 0L;

    public static AppLayoutManager getInstance() {
        if (instance == null) {
            instance = new AppLayoutManager();
        }
        return instance;
    }

    /**
     * Restores the enabled flag and the page count persisted by an earlier run, so both have
     * values before any server call.
     */
    private AppLayoutManager() {
        supported = LauncherSettings.getInstance().isUseServerAppLayoutMode();
        pageCount = LauncherSettings.getInstance().getAppLayoutServerRpCode();
    }

    /**
     * Must run before queryAppLayoutMode or requestAppLayout. The grid column and row counts read
     * here bound every position check, and the debug session opened here is closed by reset.
     */
    public void init(Context context) {
        dataSource = new LayoutExporter(context);
        DeviceProfile grid = LauncherApplication.getInstance().getGrid().getDeviceProfile();
        cellCountX = (int) grid.getColumnCount();
        cellCountY = (int) grid.getRowCount();

        LayoutDebugLogger.setMode(1);
        debugEnabled = LayoutDebugLogger.isEnabled();
        if (debugEnabled)
            LayoutDebugLogger.getInstance().begin();
    }

    public void setResultCode(int result) {
        resultCode = result;
    }

    /**
     * Returns false without a network, with no user JSON, on an empty reply or on bad JSON. Only a
     * non-empty reply changes supported: code 2 sets it true with resultCode 7, and any other code
     * sets it false and calls reset.
     */
    public boolean queryAppLayoutMode() {
        boolean result = false;

        if (LauncherHelper.isNetworkConnected()) {
            startTime = System.currentTimeMillis();
            long time = startTime;
            JSONObject user = dataSource.buildUserJson();
            if (user != null) {
                try {
                    JSONObject postObj = new JSONObject();
                    postObj.put("user", user);

                    // Passes true here and false in requestAppLayout.
                    String response = LayoutFetcher.getInstance().fetchLayout(postObj.toString(), true);

                    // Covers both building the request and the round trip, because time was taken
                    // before buildUserJson.
                    askDuration = System.currentTimeMillis() - time;
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.getInt("code");
                        result = supported = code == 2 ? true : false;
                        if (!result) {
                            logMessage("queryAppLayoutMode:code != 2 this device do not support applayout from server");
                            reset();
                        } else {
                            resultCode = 7;
                        }
                        return result;
                    }
                } catch (JSONException e) {
                    logMessage("queryAppLayoutMode:parse json fail");
                }
            }
        }
        return result;
    }

    /**
     * Times three phases: building the local JSON, fetching, and parsing. An empty reply disables
     * the mode and resets without saving the page count. A non-empty reply always ends in
     * saveLayoutPageCount, so a failed parse stores 0.
     */
    public boolean requestAppLayout() {
        boolean result = false;

        long time = System.currentTimeMillis();
        String postData = dataSource.toJsonString();
        localDuration = System.currentTimeMillis() - time;

        time = System.currentTimeMillis();
        String response = LayoutFetcher.getInstance().fetchLayout(postData, false);
        fetchDuration = System.currentTimeMillis() - time;

        if (TextUtils.isEmpty(response)) {
            supported = false;
            reset();
        } else {
            if (debugEnabled) {
                LayoutDebugLogger.getInstance().logRequest(postData);
                LayoutDebugLogger.getInstance().logResponse(response);
            }

            time = System.currentTimeMillis();
            result = supported = parseLayoutResult(response);
            analyDuration = System.currentTimeMillis() - time;
            if (!result) {
                // saveItem inserts each row as soon as it is parsed, so a failure part-way leaves
                // a partial layout. These calls remove it along with any special-app
                // registrations.
                LauncherApplication.getProvider().clearItems();
                LauncherApplication.getProvider().clearScreens();
                SpecialAppHandler.getInstance().clear();
                reset();
            } else {
                resultCode = 7;
                arrangeStartTime = System.currentTimeMillis();
                logMessage("applayout from server success");
            }
            saveLayoutPageCount();
        }
        return result;
    }

    public boolean isAppLayoutEnabled() {
        return supported;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * The reply must have a code of 0 or more and a "ct" equal to the local app count; for
     * example, ct 57 against 56 local apps sets resultCode 6 and fails. Screen id 0 is the
     * hotseat. Positive ids are collected in order and indexed from 0, so ids [0, 3, 5] with
     * is_home on 5 give screens [3, 5] and homeIndex 1. A hotseat flagged as home takes whatever
     * index has been reached, which is -1 if it comes first.
     */
    public boolean parseLayoutResult(String response) {
        if (TextUtils.isEmpty(response))
            return false;

        ItemDataManager manager = LauncherApplication.getInstance().getItemDataManager();
        if (manager == null)
            return false;

        // Existing items and screens are wiped before parsing, so even a reply rejected below
        // leaves the provider empty.
        LauncherApplication.getProvider().clearItems();
        LauncherApplication.getProvider().clearScreens();

        boolean result = false;
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code < 0)
                return false;

            if (json.getInt("ct") != dataSource.getAppCount()) {
                resultCode = 6;
                logMessage("parseLayoutResultFromServer:ct fail");
                return false;
            }

            pageCount = json.getInt("rp");
            int index = -1;
            ArrayList screens = new ArrayList();
            HashMap groupMap = new HashMap();
            result = true;
            JSONArray screensJson = json.getJSONArray("screens");
            for (int i = 0; i < screensJson.length(); i++) {
                // A failed screen is caught here on the next pass. The check after the loop
                // catches a failure on the last screen.
                if (!result)
                    return false;

                JSONObject screenJson = screensJson.getJSONObject(i);
                // An empty screen object fails the whole layout.
                if (screenJson == null || screenJson.length() == 0) {
                    logMessage("parseLayoutResultFromServer:response fail");
                    return false;
                }
                long screenId = screenJson.getInt("id");
                boolean groupEnable = false;
                if (screenId < 0) {
                    logMessage("parseLayoutResultFromServer:screen id < 0");
                    return false;
                } else if (screenId != 0) {
                    index++;
                    screens.add(screenId);
                } else {
                    groupEnable = true;
                }
                boolean isDefaultHome = screenJson.getBoolean("is_home");
                if (isDefaultHome) {
                    homeIndex = index;
                    homeScreenId = screenId;
                }

                // -100: desktop screen, -101: stage (screen id 0)
                long container = ItemInfo.CONTAINER_DESKTOP;
                if (screenId == 0) {
                    container = ItemInfo.CONTAINER_HOTSEAT;
                }

                // The && short-circuits, so later kinds are skipped once one fails. Widgets are
                // checked before shortcuts and folders, so they claim their cells in groupMap
                // first.
                result = parseApps(screenJson, screenId, container, null, groupMap, groupEnable)
                        && parseCustomWidgets(screenJson, screenId, container, groupMap)
                        && parseCustomShortcuts(screenJson, screenId, container, null, groupMap, groupEnable)
                        && parseFolders(screenJson, screenId, container, groupMap, groupEnable);
            }

            // Screens and the home index are saved only after every screen succeeds, but item rows
            // are already inserted either way.
            if (result) {
                manager.saveScreens(LauncherApplication.getInstance().getContext(), screens);
                manager.setHomeScreen((int) homeIndex, false);
            }
        } catch (JSONException e) {
            logMessage("parseLayoutResultFromServer:parse json fail");
            result = false;
        }
        return result;
    }

    /**
     * Each entry needs x, y and a flattened component name. Any bad entry returns false at once,
     * leaving earlier rows saved. A null cid means a top-level app, which takes its cid from its
     * own JSON; folders pass their own cid instead.
     */
    private boolean parseApps(JSONObject screenJson, long screenId, long container, String cid, HashMap groupMap, boolean groupEnable) {
        boolean result = true;

        if (screenJson.isNull("apps")) {
            return true;
        }

        try {
            JSONArray appJson = screenJson.getJSONArray("apps");
            for (int j = 0; j < appJson.length(); j++) {
                JSONObject itemJson = appJson.getJSONObject(j);
                int x = itemJson.getInt("x");
                int y = itemJson.getInt("y");
                String cn = itemJson.getString("name");

                if (x < 0 || y < 0 || TextUtils.isEmpty(cn))
                    return false;

                // The name is a flattened "package/class" string turned into a launcher intent.
                Intent intent = buildLauncherIntent(cn);
                if (intent == null) {
                    logMessage("parseApps:intent null");
                    return false;
                }

                AppInfo appInfo = new AppInfo();
                appInfo.itemType = 0;
                appInfo.container = container;
                appInfo.cid = cid == null ? itemJson.getString("cid") : cid;

                // In the hotseat (groupEnable), x doubles as the screen id, which
                // checkItemPlacement uses as the slot index.
                appInfo.screenId = groupEnable ? x : screenId;
                appInfo.intent = intent;
                appInfo.cellX = x;
                appInfo.cellY = y;
                appInfo.spanX = 1;
                appInfo.spanY = 1;

                // checkItemDimensions returns true for an invalid item, while checkItemPlacement
                // returns true for a valid one. That is why only the second call is negated.
                if (checkItemDimensions(appInfo, groupEnable)) {
                    return false;
                }

                if (!checkItemPlacement(groupMap, appInfo, groupEnable)) {
                    return false;
                }

                // Runs after placement, so a duplicate has already marked its cells. The parse is
                // abandoned anyway.
                if (checkRepeatItem(appInfo, intent)) {
                    return false;
                }

                // The id is assigned here, before the home-row and special-app checks.
                saveItem(appInfo);

                // For example, on the home screen a desktop app at y 2 with x 0, 1 or 2 is
                // collected, while one at x 3 or y 1 is not.
                if (screenId == homeScreenId && container == ItemInfo.CONTAINER_DESKTOP && y == 2 && x < 3 && !appInfo.cid.equals(FolderIds.SPECIAL_CID)) {
                    homeAppItems.add(appInfo);
                }

                // Folder children have the folder id as their container, so only those in the
                // special-cid folder are passed on.
                if (container == ItemInfo.CONTAINER_HOTSEAT || container == ItemInfo.CONTAINER_DESKTOP || appInfo.cid.equals(FolderIds.SPECIAL_CID)) {
                    handleSpecialApp(cn, container);
                }
            }
        } catch (Exception e) {
            result = false;
            logMessage("parseApps:parse json fail");
        }
        return result;
    }

    /**
     * Each entry needs x, y and an intent URI. A malformed URI throws and lands in the catch,
     * which returns false. When the factory returns null, the entry is skipped rather than failing
     * the parse.
     */
    private boolean parseCustomShortcuts(JSONObject screenJson, long screenId, long container, String cid, HashMap groupMap, boolean groupEnable) {
        boolean result = true;

        if (screenJson.isNull("cml_shortcuts")) {
            return true;
        }

        try {
            JSONArray cmlShortcutJson = screenJson.getJSONArray("cml_shortcuts");
            for (int j = 0; j < cmlShortcutJson.length(); j++) {
                JSONObject itemJson = cmlShortcutJson.getJSONObject(j);
                int x = itemJson.getInt("x");
                int y = itemJson.getInt("y");
                String shortcut = itemJson.getString("intent");

                if (x < 0 || y < 0 || TextUtils.isEmpty(shortcut))
                    return false;

                Intent intent = Intent.parseUri(shortcut, 0);
                if (intent == null) {
                    logMessage("parseCustomShortcuts:intent null");
                    return false;
                }

                IconCache ic = LauncherApplication.getInstance().getIconCache();
                CustomShortcutItem shortcutInfo = CustomShortcutFactory.create(LauncherApplication.getInstance().getContext(), shortcut, ic);

                if (shortcutInfo != null) {
                    shortcutInfo.itemType = 101;
                    shortcutInfo.container = container;
                    shortcutInfo.screenId = groupEnable ? x : screenId;
                    // Top-level shortcuts get an empty cid. Shortcuts inside a folder get the
                    // folder's cid.
                    shortcutInfo.cid = cid == null ? "" : cid;

                    shortcutInfo.intent = intent;
                    shortcutInfo.cellX = x;
                    shortcutInfo.cellY = y;
                    shortcutInfo.spanX = 1;
                    shortcutInfo.spanY = 1;

                    if (checkItemDimensions(shortcutInfo, groupEnable)) {
                        return false;
                    }

                    if (!checkItemPlacement(groupMap, shortcutInfo, groupEnable)) {
                        return false;
                    }

                    if (checkRepeatItem(shortcutInfo, intent)) {
                        return false;
                    }

                    saveItem(shortcutInfo);
                }
            }
        } catch (Exception e) {
            result = false;
            logMessage("parseCustomShortcuts:parse json fail");
        }
        return result;
    }

    /**
     * Each widget also needs w and h of at least 1. groupEnable is always passed as false, so a
     * widget is checked against the base grid. For example, on a 4-column grid a 2-wide widget at
     * x 3 gives 3 + 2 = 5 > 4, which sets resultCode 3 and fails.
     */
    private boolean parseCustomWidgets(JSONObject screenJson, long screenId, long container, HashMap groupMap) {
        boolean result = true;

        if (screenJson.isNull("cml_widgets")) {
            return true;
        }

        try {
            JSONArray cmlWidgetJson = screenJson.getJSONArray("cml_widgets");
            for (int j = 0; j < cmlWidgetJson.length(); j++) {
                JSONObject itemJson = cmlWidgetJson.getJSONObject(j);

                int x = itemJson.getInt("x");
                int y = itemJson.getInt("y");
                int w = itemJson.getInt("w");
                int h = itemJson.getInt("h");

                String shortcut = itemJson.getString("intent");

                if (x < 0 || y < 0 || TextUtils.isEmpty(shortcut) || w < 1 || h < 1)
                    return false;

                Intent intent = Intent.parseUri(shortcut, 0);
                if (intent == null) {
                    logMessage("parseCustomWidgets:intent null");
                    return false;
                }

                IconCache ic = LauncherApplication.getInstance().getIconCache();
                CustomShortcutInfo widgetInfo = CustomShortcutInfo.fromUri(LauncherApplication.getInstance().getContext(), shortcut, ic);
                if (widgetInfo != null) {
                    widgetInfo.itemType = 102;
                    widgetInfo.container = container;
                    // The screen id is kept as-is even on the hotseat, unlike apps and shortcuts,
                    // which use x there.
                    widgetInfo.screenId = screenId;

                    widgetInfo.cellX = x;
                    widgetInfo.cellY = y;
                    widgetInfo.spanX = w;
                    widgetInfo.spanY = h;

                    widgetInfo.minSpanX = w;
                    widgetInfo.minSpanY = h;

                    if (checkItemDimensions(widgetInfo, false)) {
                        return false;
                    }

                    if (!checkItemPlacement(groupMap, widgetInfo, false)) {
                        return false;
                    }

                    if (checkRepeatItem(widgetInfo, intent)) {
                        return false;
                    }

                    saveItem(widgetInfo);
                }
            }
        } catch (Exception e) {
            result = false;
            logMessage("parseCustomWidgets:parse json fail");
        }
        return result;
    }

    /**
     * Each folder needs cid, name, x and y, and an empty name becomes the folder hint string. Only
     * the special-cid folder keeps its name as title; every other folder gets the fixed tag
     * string. The folder is saved before its children so that its id exists to serve as their
     * container.
     */
    private boolean parseFolders(JSONObject screenJson, long screenId, long container, HashMap groupMap, boolean groupEnable) {
        boolean result = true;

        if (screenJson.isNull("folders")) {
            return true;
        }

        try {
            JSONArray folderJson = screenJson.getJSONArray("folders");
            for (int i = 0; i < folderJson.length(); i++) {
                if (!result) {
                    return false;
                }
                JSONObject folderJsonInfo = folderJson.getJSONObject(i);
                // A folder that carries a non-null "cml_widgets" entry is rejected, so folders
                // hold only apps and shortcuts.
                if (folderJsonInfo == null || !folderJsonInfo.isNull("cml_widgets")) {
                    logMessage("parseFolders:folder null");
                    return false;
                }
                String cid, folderName;
                cid = folderJsonInfo.getString("cid");
                folderName = folderJsonInfo.getString("name");
                if (TextUtils.isEmpty(folderName)) {
                    folderName = LauncherApplication.getInstance().getContext().getText(R.string.folder_hint_text).toString();
                }
                int x = folderJsonInfo.getInt("x");
                int y = folderJsonInfo.getInt("y");

                if (x < 0 || y < 0)
                    return false;

                AppItemInfo folderInfo = new AppItemInfo();
                folderInfo.itemType = 2;
                folderInfo.container = container;
                folderInfo.screenId = groupEnable ? x : screenId;
                folderInfo.cellX = x;
                folderInfo.cellY = y;
                folderInfo.spanX = 1;
                folderInfo.spanY = 1;
                folderInfo.cid = cid;
                if (!cid.equals(FolderIds.SPECIAL_CID)) {
                    folderInfo.title = "com.telbenex.launcher.fotag";
                } else {
                    folderInfo.title = folderName;
                }

                if (checkItemDimensions(folderInfo, groupEnable)) {
                    return false;
                }

                if (!checkItemPlacement(groupMap, folderInfo, groupEnable)) {
                    return false;
                }

                if (checkRepeatItem(folderInfo, null)) {
                    return false;
                }

                saveItem(folderInfo);

                // Children have the folder id as container, neither desktop nor hotseat, so the
                // bounds and overlap checks pass them unconditionally. The duplicate check still
                // compares them against the whole layout.
                boolean ret = parseApps(folderJsonInfo, screenId, folderInfo.id, cid, groupMap, groupEnable)
                        && parseCustomShortcuts(folderJsonInfo, screenId, folderInfo.id, cid, groupMap, groupEnable);
                if (!ret) {
                    return false;
                }
            }
        } catch (Exception e) {
            result = false;
            logMessage("parseFolders:parse json fail");
        }
        return result;
    }

    /**
     * Gets a fresh id from the provider, then lets the concrete type add its own columns next to
     * _id. The item is added to the items list so that later duplicate checks see it.
     */
    private void saveItem(ItemInfo info) {
        info.id = LauncherApplication.getProvider().generateNewItemId();
        ContentValues values = new ContentValues();
        values.put("_id", info.id);

        if (info instanceof AppInfo) {
            ((AppInfo) info).writeValues(values);
        } else if (info instanceof AppItemInfo) {
            ((AppItemInfo) info).writeValues(values);
        } else if (info instanceof CustomShortcutItem) {
            ((CustomShortcutItem) info).writeValues(values);
        } else if (info instanceof CustomShortcutInfo) {
            ((CustomShortcutInfo) info).writeValues(values);
        } else {
            info.writeValues(values);
        }

        items.add(info);
        LauncherApplication.getProvider().insertItem(values);
    }

    // item types: 0 app, 2 folder, 101 custom shortcut, 102 custom widget
    public boolean checkRepeatItem(ItemInfo info, Intent intent) {
        // Compares only against saved items of the same type, and runs before saveItem, so an item
        // is never compared with itself. Apps match on component, folders on cid, widgets on
        // title, and custom shortcuts on full intent URI. For example, a second app at another
        // cell with the same component sets resultCode 4.
        boolean repeat = false;

        int type = info.itemType;
        ArrayList workItem = items;
        Iterator item = workItem.iterator();
        while (item.hasNext()) {
            ItemInfo compareInfo = (ItemInfo) item.next();

            if (compareInfo.itemType != type)
                continue;

            // An app whose name could not be unflattened has no component, and the null checks
            // then treat it as never repeated.
            if (compareInfo.itemType == 0) {
                Intent intent1 = compareInfo.getIntent();
                ComponentName cn = intent.getComponent();
                ComponentName cnCompare = intent1.getComponent();
                if (cnCompare != null && cn != null && cn.compareTo(cnCompare) == 0) {
                    String pkgName = cn.getPackageName();
                    resultCode = 4;
                    logMessage("checkRepeatItem:app repeat " + pkgName);
                    repeat = true;
                    break;
                }
            } else if (compareInfo.itemType == 2) {
                if (compareInfo.cid != null && info.cid != null) {
                    String cid1 = compareInfo.cid;
                    if (info.cid.equals(cid1)) {
                        resultCode = 4;
                        logMessage("checkRepeatItem:folder repeat " + cid1);
                        repeat = true;
                        break;
                    }
                }
            } else if (compareInfo.itemType == 102) {
                if (compareInfo.title != null && info.title != null) {
                    String title = compareInfo.title.toString();
                    if (info.title.equals(title)) {
                        resultCode = 4;
                        logMessage("checkRepeatItem:folder repeat " + title);
                        repeat = true;
                        break;
                    }
                }
            } else if (compareInfo.itemType == 101) {
                Intent cmlShortcut1 = compareInfo.getIntent();
                // A saved shortcut without an intent counts as a repeat without setting
                // resultCode.
                if (cmlShortcut1 == null) {
                    repeat = true;
                    break;
                } else if (intent.toUri(0).equals(cmlShortcut1.toUri(0))) {
                    resultCode = 4;
                    logMessage("checkRepeatItem:customshortcut repeat " + intent.toUri(0));
                    repeat = true;
                    break;
                }
            }
        }
        return repeat;
    }

    /**
     * Always returns a MAIN/LAUNCHER intent with new-task flags. The component is null when the
     * string cannot be unflattened.
     */
    private Intent buildLauncherIntent(String cnStr) {
        ComponentName cn = ComponentName.unflattenFromString(cnStr);
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * Returns true when the item is out of bounds. Only desktop and hotseat items are checked.
     * groupEnable widens the grid by one cell each way: on a 4-column grid, a hotseat item at x 4
     * passes (4 + 1 ≤ 5), but a desktop item at x 4 fails (5 > 4) and sets resultCode 3.
     */
    public boolean checkItemDimensions(ItemInfo itemInfo, boolean groupEnable) {
        boolean invalidPostition = false;

        if (itemInfo.container == ItemInfo.CONTAINER_DESKTOP || itemInfo.container == ItemInfo.CONTAINER_HOTSEAT) {
            int xCount = cellCountX;
            int yCount = cellCountY;
            if (groupEnable) {
                xCount += 1;
                yCount += 1;
            }

            invalidPostition =
                    !((itemInfo.cellX >= 0) && (itemInfo.cellY >= 0)
                            && (itemInfo.cellX + itemInfo.spanX <= xCount) && (itemInfo.cellY + itemInfo.spanY <= yCount));

            if (invalidPostition) {
                resultCode = 3;
                logMessage("checkItemDimensions fail:" + itemInfo.toString());
            }
        }

        return invalidPostition;
    }

    /**
     * Keeps one occupancy array per desktop screen in the map, keyed by the boxed screen id, plus
     * one array under -101 for the hotseat. Desktop ids are positive, so they never collide with
     * that key. A hotseat item occupies slot [screenId][0], where the screen id is the item's x.
     * Returns false and sets resultCode 5 when a cell is already taken.
     */
    public boolean checkItemPlacement(HashMap occupiedMap, ItemInfo itemInfo, boolean groupEnable) {
        ItemInfo[][] occupied;
        int X = cellCountX;
        int Y = cellCountY;
        if (groupEnable) {
            X += 1;
            Y += 1;
        }

        boolean ret = true;
        long screenId = itemInfo.screenId;

        if (itemInfo.container == ItemInfo.CONTAINER_HOTSEAT) {
            if (occupiedMap.containsKey(-101L)) {
                occupied = (ItemInfo[][]) occupiedMap.get(-101L);
                if (occupied[((int) itemInfo.screenId)][0] != null) {
                    ret = false;
                    logMessage("checkItemPlacement fail: " +
                            String.format("x=%d y=%d s=%d", itemInfo.cellX, itemInfo.cellY, itemInfo.screenId));
                    resultCode = 5;
                } else {
                    occupied[(int) itemInfo.screenId][0] = itemInfo;
                }
            } else {
                // The first hotseat item creates the array and takes its slot without a check.
                occupied = new ItemInfo[Y + 1][X + 1];
                occupied[(int) itemInfo.screenId][0] = itemInfo;
                occupiedMap.put(-101L, occupied);
            }
        } else if (itemInfo.container == ItemInfo.CONTAINER_DESKTOP) {
            if (!occupiedMap.containsKey(itemInfo.screenId)) {
                occupied = new ItemInfo[X + 1][Y + 1];
                occupiedMap.put(itemInfo.screenId, occupied);
            }
            occupied = (ItemInfo[][]) occupiedMap.get(itemInfo.screenId);

            // Every spanned cell is checked before any is marked, so a rejected item leaves no
            // partial marks. For example, a 2x2 widget at (1,1) marks (1,1), (2,1), (1,2) and
            // (2,2), and a later app at (2,2) fails.
            for (int x = itemInfo.cellX; x < itemInfo.cellX + itemInfo.spanX; x++) {
                for (int y = itemInfo.cellY; y < itemInfo.cellY + itemInfo.spanY; y++) {
                    if (occupied[x][y] != null) {
                        ret = false;
                        logMessage("checkItemPlacement fail: " +
                                String.format("x=%d y=%d s=%d", itemInfo.cellX, itemInfo.cellY, itemInfo.screenId));
                        resultCode = 5;
                        return ret;
                    }
                }
            }

            for (int x = itemInfo.cellX; x < itemInfo.cellX + itemInfo.spanX; x++) {
                for (int y = itemInfo.cellY; y < itemInfo.cellY + itemInfo.spanY; y++) {
                    occupied[x][y] = itemInfo;
                }
            }
        }

        return ret;
    }

    /**
     * Persists the page count, storing 0 when the server layout is not in use so that the next
     * constructor starts from 0.
     */
    public void saveLayoutPageCount() {
        if (!supported)
            pageCount = 0;
        LauncherSettings.getInstance().setAppLayoutServerRpCode(pageCount);
    }

    /**
     * Writes only when init found the debug logger enabled.
     */
    public void logMessage(String msg) {
        if (debugEnabled)
            LayoutDebugLogger.getInstance().log(msg);
    }

    /**
     * Releases the exporter and lists and closes the debug session opened in init. After this,
     * getHomeAppItems returns null, and init must run again before another request.
     */
    public void reset() {
        dataSource = null;
        items = null;
        appList = null;
        homeAppItems = null;
        if (debugEnabled) {
            LayoutDebugLogger.getInstance().end();
        }
    }

    /**
     * 上报打点信息
     */
    public void reportStats(long loopFinishTime) {
        // The result event is sent whenever any code was set, including on failures. The timing
        // event is sent only when the server layout is in use.
        if (resultCode != 0)
            UserBehaviorReporter.report(false, "launcher_app_check", "result", String.valueOf(resultCode));

        if (supported) {
            // "sum" spans from the query start and "arran" from the successful parse, both up to
            // the caller's loop-finish time.
            long sum = loopFinishTime - startTime;
            long arran = loopFinishTime - arrangeStartTime;
            UserBehaviorReporter.report(false, "launcher_app_checktime", "ask", String.valueOf(askDuration),
                    "local", String.valueOf(localDuration),
                    "get", String.valueOf(fetchDuration),
                    "analy", String.valueOf(analyDuration),
                    "arran", String.valueOf(arran),
                    "sum", String.valueOf(sum));
        }
    }

    /**
     * Returns the live list, or null after reset.
     */
    public ArrayList getHomeAppItems() {
        return homeAppItems;
    }

    /**
     * Maps a placed app to a special-app type and registers it. The first toolbox entry that
     * matches decides, and the toolbox types are gallery 0, clock 7, calender 8 and calculator 9.
     * Otherwise the component's group decides: dialer 1, contact 6, sms 5 and browser 2 apply only
     * in the hotseat, while camera 3 and setting 4 apply anywhere.
     */
    public void handleSpecialApp(String cn, long container) {
        // Loaded once and reused for every later app in the same run.
        if (appList == null) {
            appList = AssetLoader.loadToolbox(LauncherApplication.getInstance().getContext());
        }

        ComponentName componentName = ComponentName.unflattenFromString(cn);
        if (componentName == null) {
            return;
        }

        // 最优先判断是否是特殊的应用Package
        int type = -1;
        for (Object object : appList) {
            AppInfoEntry appInfoEntry = (AppInfoEntry) object;

            if (appInfoEntry != null && appInfoEntry.matches(componentName)) {

                String name = appInfoEntry.name;
                if (name.equals("gallery")) {
                    type = 0;
                    break;
                } else if (name.equals("clock")) {
                    type = 7;
                    break;
                } else if (name.equals("calender")) {
                    type = 8;
                    break;
                } else if (name.equals("calculator")) {
                    type = 9;
                    break;
                }
                // the first matching entry decides, even when it is none of the above
                break;
            }


        }

        // A toolbox match with any other name leaves type at -1, so the group lookup below still
        // runs.
        if (type == -1) {

            ArrayList list = IntentUtil.getComponentGroup(componentName, true);
            if (list == null)
                return;

            // The order of these tests sets priority. A hotseat component in both the dialer and
            // contact groups gets 1, and a desktop dialer that is also in the camera group gets 3.
            if (list.contains("dialer") && container == ItemInfo.CONTAINER_HOTSEAT) {
                type = 1;
            } else if (list.contains("contact") && container == ItemInfo.CONTAINER_HOTSEAT) {
                type = 6;
            } else if (list.contains("sms") && container == ItemInfo.CONTAINER_HOTSEAT) {
                type = 5;
            } else if (list.contains("browser") && container == ItemInfo.CONTAINER_HOTSEAT) {
                type = 2;
            } else if (list.contains("camera")) {
                type = 3;
            } else if (list.contains("setting")) {
                type = 4;
            }
        }

        // Apps that match nothing are not registered.
        if (type != -1) {
            SpecialAppHandler.getInstance().setSpecialApp(type, componentName);
        }
    }
}
