/*
 * Checks how NewsStorage.saveNewsWithHeader merges server answers for one scenario, category 3. It
 * covers where refreshed and paged items fall in the stored order, which header is kept, and what
 * a reset does. answer builds a NewsBundle from JSON whose header holds ret, upack, offset and
 * reset and whose items carry only a contentid. stored lists each item as id@seq in getTopNews
 * order.
 */
package com.cmcm.onews.storage;

import static org.junit.Assert.assertEquals;

import com.cmcm.onews.News;
import com.cmcm.onews.model.NewsBundle;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.NewsOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsStorageTest {
    private final ONewsScenario scenario = ONewsScenario.fromCategory(3);

    @Before
    public void setUp() {
        News.freshSingletons();
    }

    private NewsBundle answer(String offset, int reset, String... ids) {
        StringBuilder data = new StringBuilder();
        for (String id : ids) {
            // Commas go only between items, so no ids gives an empty data array.
            data.append(data.length() == 0 ? "" : ",").append("{\"contentid\":\"").append(id).append("\"}");
        }
        NewsBundle bundle = new NewsBundle();
        bundle.setScenario(scenario);
        // upack is "u" followed by the offset, so the header checks can tell which answer was
        // kept.
        bundle.parse("{\"header\":{\"ret\":0,\"upack\":\"u" + offset + "\",\"offset\":\"" + offset + "\",\"reset\":"
                + reset + "},\"data\":[" + data + "]}");
        return bundle;
    }

    private List<String> stored() {
        List<String> ids = new ArrayList<String>();
        for (Object item : NewsStorage.getInstance().getTopNews(scenario, 50)) {
            ids.add(((NewsItem) item).getContentId() + "@" + ((NewsItem) item).getSeq());
        }
        return ids;
    }

    @Test
    public void refreshesGoBeforeTheStoredOnesPagesAfterAndAResetDropsThem() {
        NewsStorage storage = NewsStorage.getInstance();
        // Two pages arrive first with NewsOptions false, then a refresh with true.
        storage.saveNewsWithHeader(answer("2", 0, "a", "b"), new NewsOptions(false));
        storage.saveNewsWithHeader(answer("4", 0, "c", "d"), new NewsOptions(false));
        storage.saveNewsWithHeader(answer("2", 0, "x", "y"), new NewsOptions(true));
        // Pages take seq 1 and 2, then 3 and 4 after the last stored item. The refresh goes before
        // them, counting back so it ends at 0: x gets -1 and y gets 0, keeping its own order.
        assertEquals(List.of("x@-1", "y@0", "a@1", "b@2", "c@3", "d@4"), stored());
        // The header from the last save wins, so the refresh's offset 2 and upack u2 replace the
        // page's 4.
        assertEquals("2", storage.getHeader(scenario).getOffset());
        assertEquals("u2", storage.getHeader(scenario).getUpack());

        // Reset 1 drops every stored item and numbers the new one from 1 again.
        storage.saveNewsWithHeader(answer("1", 1, "z"), new NewsOptions(false));
        assertEquals(List.of("z@1"), stored());
        assertEquals("1", storage.getHeader(scenario).getOffset());
    }
}
