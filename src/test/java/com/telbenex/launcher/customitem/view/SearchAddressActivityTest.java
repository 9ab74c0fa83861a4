/*
 * Uses a WeatherServer rule and the home-screen clock to check city search. Tapping the clock's
 * weather area starts SearchAddressActivity, and the test builds that activity from the captured
 * intent. Each typed query fills the list asynchronously, so every check first waits with
 * WeatherServer.await on the adapter's count. Picking a row finishes the activity, stores the city
 * in WeatherModel, and later shows the city's name and temperature on the clock. The second test
 * parses an answer with WeatherApiUtils and passes it straight to AddressAdapter to check a city
 * whose name is empty.
 */
package com.telbenex.launcher.customitem.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.weather.WeatherApiUtils;
import com.telbenex.launcher.weather.WeatherModel;
import com.telbenex.launcher.weather.WeatherServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressActivityTest {
    @Rule
    public final WeatherServer server = new WeatherServer();

    /**
     * Calls getView with no view to reuse, so a fresh row is bound for that position, and returns
     * the text of the view with the given id. The result does not depend on which rows the list
     * has laid out.
     */
    static String line(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void typedNameListsItsCitiesAndTheOneChosenIsTheWidgetsCity() throws Exception {
        Launcher launcher = Apps.startLauncher();
        View clock = WeatherServer.clock(launcher);
        clock.findViewById(R.id.weather_today_layout).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        // Built from the intent the clock started, so the activity gets whatever extras the clock
        // put in.
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, open).setup().get();
        EditText input = search.findViewById(R.id.search_address_input);
        ListView list = search.findViewById(R.id.search_address_list);

        input.setText("port");
        WeatherServer.await(() -> list.getAdapter().getCount() == 2);
        // The first line is the city with a trailing comma; the second line is the region.
        assertEquals("Portland,", line(list, 0, R.id.address_level1));
        assertEquals("Oregon", line(list, 0, R.id.address_level2));
        assertEquals("Maine", line(list, 1, R.id.address_level2));

        // A query with no match empties the list instead of keeping the old rows.
        input.setText("zzz");
        WeatherServer.await(() -> list.getAdapter().getCount() == 0);

        input.setText("Portland");
        WeatherServer.await(() -> list.getAdapter().getCount() == 2);
        // Clicks row 1, the Maine entry, passing position 1 and id 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(true, search.isFinishing());
        // The choice is stored as city, region and country joined by commas.
        assertEquals("Portland,Maine,United States", new WeatherModel().getCity());
        // The clock updates asynchronously, so the test waits until its city text reads the chosen
        // name.
        WeatherServer.await(() -> "Portland".equals(((TextView) clock.findViewById(R.id.weather_city)).getText().toString()));
        assertEquals("-1\u00b0", ((TextView) clock.findViewById(R.id.w_temp)).getText().toString());
    }

    @Test
    public void aCityWithoutANameInTheAnswerShowsEmptyLines() {
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        ListView list = search.findViewById(R.id.search_address_list);
        ((AddressAdapter) list.getAdapter()).updateItems(
                WeatherApiUtils.parseCityList("{\"errno\":0,\"data\":[{\"c\":\"\",\"x\":\"1\"}]}"));
        // An entry whose "c" field is empty shows two empty lines, without the trailing comma that
        // a named city gets.
        assertEquals("", line(list, 0, R.id.address_level1));
        assertEquals("", line(list, 0, R.id.address_level2));
    }
}
