package com.cmcm.onews.ui.scenario;

import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.report.ReportContext;
import com.cmcm.onews.report.ReportData;
import com.cmcm.onews.report.ReportRequest;
import com.cmcm.onews.report.entry.ReportEntry;
import com.cmcm.onews.report.entry.ReportSource;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;
import com.cmcm.onews.util.ReportThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for scenario reports. Methods that enqueue on ReportThread return at once.
 * The others build the request and call send on the calling thread.
 */
public class ScenarioReporter {

    /**
     * Both lists must hold ScenarioItem instances. A null or empty list queues nothing, so two
     * empty lists send nothing.
     */
    public static final void reportItemLists(ONewsScenario scenario, List items, List delayedItems) {
        if (items != null && !items.isEmpty()) {
            ReportThread.enqueue(new ReportItemsTask(scenario, items));
        }

        if (delayedItems != null && !delayedItems.isEmpty()) {
            // the second list is reported after a short delay
            ReportThread.enqueue(new DelayedReportItemsTask(scenario, delayedItems), 300L);
        }
    }

    /**
     * Sends one entry per item under the given upack, then the ids of the
     * items together with the scenario.
     *
     * @param scenario
     * @param items
     * @param source
     * @param upack
     */
    private static final void reportList(ONewsScenario scenario, List items, ReportSource source, String upack) {
        // Collects content ids in item order. They are handed to send together with the scenario.
        ArrayList src2 = new ArrayList();

        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", upack);
        // Each element must be a ScenarioItem with a non-null getItem(). Any other element throws
        // on the thread running this.
        for (Object it : items) {
            ScenarioItem item = (ScenarioItem) it;
            // Each entry is filed under the item's own scenario, which can differ from the
            // scenario passed in.
            ReportEntry entry = ReportEntry.create(source, item.getItem(), item.getScenario());
            request.put("data", new ReportData[]{entry});
            src2.add(item.getItem().getContentId());
        }
        // There is no empty check here. An empty list still reaches send, with an empty id list.
        request.send(ONewsGlobals.instance.getContext(), scenario, src2);
    }

    /**
     * This will report a list of items
     *
     * @param scenario
     * @param items
     */

    static final void reportItems(ONewsScenario scenario, List items) {
        // The header comes from the scenario itself, not from its category.
        String upack = NewsStorage.getInstance().getHeader(scenario).getUpack();
        ScenarioReporter.reportList(scenario, items, null, upack);
    }

    /**
     * Sends one alternate entry per item under the given upack, then the ids
     * of the items together with the scenario.
     *
     * @param scenario
     * @param items
     * @param source
     * @param upack
     */
    private static final void reportListTyped(ONewsScenario scenario, List items, ReportSource source, String upack) {
        ArrayList src2 = new ArrayList();

        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", upack);
        // Same element rules as reportList: each element must be a ScenarioItem with a non-null
        // item.
        for (Object it : items) {
            ScenarioItem item = (ScenarioItem) it;
            ReportEntry entry = ReportEntry.createAlt(source, item.getItem(), item.getScenario());
            request.put("data", new ReportData[]{entry});
            src2.add(item.getItem().getContentId());
        }
        // Pairs with the createAlt entries above, just as send pairs with create in reportList.
        request.sendTyped(ONewsGlobals.instance.getContext(), scenario, src2);
    }

    /**
     * The header comes from the scenario itself. DelayedReportItemsTask calls this method.
     */
    static final void reportItemsTyped(ONewsScenario scenario, List items) {
        String upack = NewsStorage.getInstance().getHeader(scenario).getUpack();
        ScenarioReporter.reportListTyped(scenario, items, null, upack);
    }

    /**
     * Reports both lists on the report thread under the given upack and
     * source.
     *
     * @param scenario
     * @param items
     * @param src2
     * @param upack
     */
    public static void reportDual(ONewsScenario scenario, List items, List delayedItems, String upack, String src2) {
        // The task constructor takes upack before the source name and the delayed list last. Here
        // src2 is the source name.
        ReportThread.enqueue(new ReportDualListTask(scenario, items, upack, src2, delayedItems));
    }

    /**
     * Reports each item of the list under the base scenario of the given
     * scenario's category.
     *
     * @param scenario
     * @param items
     * @param upack
     * @param sourceName
     */

    static void reportEach(ONewsScenario scenario, List items,
                                   String upack, String sourceName) {
        // A null or empty list returns before any request is built, so nothing is sent.
        if ((items == null) || items.isEmpty()) {
            return;
        }

        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", upack);
        ReportSource source = ReportSource.from(sourceName);
        // Elements here must be NewsItem, not ScenarioItem as in reportList.
        for (Object it : items) {
            // Every entry is filed under the category's base scenario, whatever the scenario
            // passed in.
            request.put("data", new ReportData[]{ReportEntry.create(source,
                    (NewsItem) it, ONewsScenario.baseFromCategory(scenario.getCategory()))});
        }
        request.send(ONewsGlobals.instance.getContext());
    }

    static void reportEachTyped(ONewsScenario scenario, List items,
                                        String upack, String sourceName) {
        if ((items == null) || items.isEmpty()) {
            return;
        }

        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", upack);
        ReportSource source = ReportSource.from(sourceName);
        for (Object it : items) {
            // Alternate entries, filed under the same base scenario that reportEach uses.
            request.put("data", new ReportData[]{ReportEntry.createAlt(source,
                    (NewsItem) it, ONewsScenario.baseFromCategory(scenario.getCategory()))});
        }
        request.send(ONewsGlobals.instance.getContext());
    }


    /**
     * Reports the item under the default scenario.
     *
     * @param item
     */
    public static void reportDefault(String upack, NewsItem item) {
        // Runs on the calling thread. The entry is an alternate one with no source.
        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", upack);
        request.put("data", new ReportData[]{ReportEntry.createAlt(null,
                item, ONewsScenario.getDefault())});
        request.send(ONewsGlobals.instance.getContext());
    }

    /**
     * Reports the page index of this item in this scenario on the report
     * thread.
     *
     * @param item
     * @param scenario
     * @param index    - the page index
     */
    public static final void reportPage(NewsItem item, ONewsScenario scenario, int index) {
        // The upack is read from the scenario's own header when the task runs.
        ReportThread.enqueue(new ReportPageTask(scenario, index, item));
    }

    /**
     * Reports a page index with the given source and upack, under the base
     * scenario of the given scenario's category.
     */
    public static final void reportPageWithKey(NewsItem item, ONewsScenario scenario, int index, String sourceName, String id) {
        // Runs on the calling thread, unlike reportPage. The id is sent as the upack.
        ONewsScenario baseScenario = ONewsScenario.baseFromCategory(scenario.getCategory());
        ReportSource src = ReportSource.from(sourceName);
        sendPage(id, index, src, item, baseScenario);

    }

    public static final void reportPageById(NewsItem item, int index, String id) {
        // The id is sent as the upack, and the entry goes under the default scenario.
        ReportThread.enqueue(new ReportPageByIdTask(id, index, item));
    }

    /**
     * Reports the page index using the upack of the scenario's category.
     *
     * @param item       - the item
     * @param scenario   - the scenario
     * @param index      - the page index
     * @param sourceName
     * @see ScenarioReporter#sendPage(String, int, ReportSource, NewsItem, ONewsScenario)
     */
    public static void reportTypedPage(NewsItem item, ONewsScenario scenario, int index, String sourceName) {
        // The upack comes from the scenario's category, but the entry is filed under the scenario
        // itself.
        ReportThread.enqueue(new ReportTypedPageTask(scenario, sourceName, index, item));
    }

    /**
     * Sends the page index of the item with the given upack and scenario.
     *
     * @param scenario
     * @param index        - the page index
     * @param upack        - the upack ID
     */

    static void sendPage(String upack, int index, ReportSource src, NewsItem item,
                                 ONewsScenario scenario) {
        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", upack);
        // The index is sent as its decimal string; for example, page 0 becomes "0". src may be
        // null.
        ReportEntry entry = ReportEntry.create(String.valueOf(index), src, item, scenario);
        request.put("data", new ReportData[]{entry});
        request.send(ONewsGlobals.instance.getContext());

    }

    /**
     * Reports the index of the page. Uses the given scenario and its upack.
     *
     * @param item
     * @param index
     */
    public static final void reportIndexedPage(ONewsScenario scenario, NewsItem item, int index) {
        // Runs on the calling thread and reads the scenario's own header.
        String upack = NewsStorage.getInstance().getHeader(scenario).getUpack();
        sendIndexedPage(index, upack, null, item, scenario);
    }

    public static final void reportIndexedPageById(NewsItem item, int index, String id) {
        // The id is the upack. The entry always goes under the default scenario, with no source.
        sendIndexedPage(index, id, null, item, ONewsScenario.getDefault());
    }

    /**
     * Reports the index of the page with the specified source, under the
     * base scenario of the given scenario's category.
     *
     * @param item
     * @param index
     */
    public static void reportIndexedPageWithKey(ONewsScenario scenario,
                                                NewsItem item, int index, String sourceName, String id) {
        // Runs on the calling thread. The id is the upack, and the entry goes under the category's
        // base scenario.
        ONewsScenario baseScenario = ONewsScenario.baseFromCategory(scenario.getCategory());
        ReportSource src = ReportSource.from(sourceName);
        sendIndexedPage(index, id, src, item, baseScenario);
    }

    /**
     * Reports the index of the page with the specified source on the report
     * thread.
     *
     * @param item
     * @param index
     */
    public static void reportIndexedTypedPage(ONewsScenario scenario, NewsItem item, int index, String sourceName) {
        // Runs on the report thread. The upack comes from the scenario's category when the task
        // runs.
        ReportThread.enqueue(new ReportIndexedPageTask(scenario, sourceName, index, item));
    }

    /**
     * @param index     - the index of the NewsItem in the current page
     * @param id        - the upack ID
     * @param sourceRef
     * @param item
     * @param scen
     */
    static void sendIndexedPage(int index, String id,
                                        ReportSource sourceRef, NewsItem item, ONewsScenario scen) {
        ReportRequest request = new ReportRequest(ReportContext.get());
        request.put("upack", id);
        // Same layout as sendPage, but built with createAlt. For example, index 12 becomes "12".
        ReportEntry entry = ReportEntry.createAlt(String.valueOf(index), sourceRef, item, scen);
        request.put("data", new ReportData[]{entry});
        request.send(ONewsGlobals.instance.getContext());
    }


    public static void reportItem(NewsItem item, ONewsScenario scenario, String upack, String proId) {
        // Queued. The entry is filed under the default scenario, and proId is sent as the key.
        ReportThread.enqueue(new ReportFixedScenarioTask(upack, item, proId));
    }

    public static void reportItemSimple(NewsItem item, ONewsScenario scenario, String upack) {
        // Same as reportItem, with a null key.
        reportItem(item, scenario, upack, null);
    }


    /**
     * Reports the item under the given upack and source.
     *
     * @param item       - the news item
     * @param scenario   - scenario of the item
     * @param sourceName - source name of the report
     * @param upack      - upack ID
     */

    public static void reportItemWithKey(NewsItem item, ONewsScenario scenario, String sourceName, String upack, String proId) {
        // The entry goes under scenario.getSourceScenario(). proId is the key, and reportItemTyped
        // passes it as null.
        ReportThread.enqueue(new ReportWithKeyTask(sourceName, upack, item, scenario, proId));
    }

    public static void reportItemTyped(NewsItem item, ONewsScenario scenario, String sourceName, String upack) {
        reportItemWithKey(item, scenario, sourceName, upack, null);
    }

    /**
     * Reports the item with the given source, using the upack of the
     * scenario's category.
     *
     * @param item - item to report
     * @param src  - source name of the report
     */

    public static void reportKeyedItem(NewsItem item, ONewsScenario scenario, String src, String keyId) {
        // The category upack is looked up at run time, and the entry is filed under the base
        // scenario.
        ReportThread.enqueue(new ReportKeyedDataTask(src, scenario, item, keyId));
    }

    public static void reportItemTypedSimple(NewsItem item, ONewsScenario scenario, String src) {
        // Same as reportKeyedItem, with a null key.
        reportKeyedItem(item, scenario, src, null);
    }

    public static void reportScenarioItem(NewsItem item, ONewsScenario scenario, String keyId) {
        // The entry is filed under the scenario itself, with no source, using the category upack.
        ReportThread.enqueue(new ReportScenarioDataTask(scenario, item, keyId));
    }

    public static void reportScenarioItemSimple(NewsItem item, ONewsScenario scenario) {
        reportScenarioItem(item, scenario, null);
    }

    public static void reportScenarioTriple(ONewsScenario scenario, String first, String second,
                                             String third) {
        // The three strings are sent after the scenario code, in the given order.
        ReportThread.enqueue(new ReportScenarioTripleTask(scenario, first, second, third));
    }

    /**
     * Reports the item as an alternate entry, using the upack of the
     * scenario's category.
     *
     * @param scenario - scenario of the item
     * @param item     - the news item
     */

    public static void reportItemAlt(NewsItem item, ONewsScenario scenario, String keyId) {
        // Uses a null source. reportKeyedItemAlt is the variant that carries a source.
        ReportThread.enqueue(new ReportScenarioAltDataTask(scenario, item, keyId));
    }

    /**
     * Reports the item as an alternate entry with the given source, using
     * the upack of the scenario's category.
     *
     * @param src      - source name of the report
     * @param item     - the news item
     * @param scenario - scenario of the item
     */
    public static void reportKeyedItemAlt(NewsItem item, ONewsScenario scenario, String src, String keyId) {
        // The entry is filed under the scenario itself, whereas reportKeyedItem uses the base
        // scenario.
        ReportThread.enqueue(new ReportKeyedDataAltTask(src, scenario, item, keyId));

    }


}
