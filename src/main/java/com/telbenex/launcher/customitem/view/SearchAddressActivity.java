/*
 * Searches cities as the user types and applies the one picked. Each text change calls search,
 * which starts a fresh background thread to build the city-search URL, fetch it and parse it. The
 * result is posted back to the main thread through handler, and the list is refreshed only if the
 * typed text still equals the name searched, so a slow answer to an older query never replaces a
 * newer one. A tap on a row hands that item's country and countryId to WeatherController and
 * closes the activity.
 */
package com.telbenex.launcher.customitem.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.weather.AddressItem;
import com.telbenex.launcher.weather.WeatherApiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Sets the weather's city: the name typed is looked up through the weather service's city search
 * (WeatherApiUtils) and the matching cities are listed (AddressAdapter); the one chosen is stored
 * and loaded for the weather views (WeatherController), and the page closes. come_source tells
 * where the search was opened from.
 */
public class SearchAddressActivity extends Activity {
    final List addressList = new ArrayList();
    /**
     * Bound to the main looper so that the worker thread's result is applied on the thread that
     * may touch the adapter and the EditText.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AddressAdapter adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_address_activity);
        input = (EditText) findViewById(R.id.search_address_input);
        ListView list = (ListView) findViewById(R.id.search_address_list);
        adapter = new AddressAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            AddressItem item = (AddressItem) adapter.getItem(position);
            // The picked row's country and id are handed on before finish closes the page.
            WeatherController.getInstance().notifyWeatherUpdate(true, item.getCountry(), item.getCountryId());
            finish();
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so a search starts for each keystroke; trimming makes "
                // Paris " and "Paris" the same query.
                search(s.toString().trim());
            }
        });
    }

    /** Lists the cities the service finds for the name; an empty name, or none found, lists none. */
    private void search(final String name) {
        if (TextUtils.isEmpty(name)) {
            // An empty or blank name starts no thread: the list is cleared at once.
            adapter.updateItems(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List cities = null;
                String url = WeatherApiUtils.buildCitySearchUrl(name, TimeZone.getDefault().getID());
                try {
                    // A null URL and any failure of the fetch or the parse both end as null, which
                    // the list shows as no cities.
                    cities = url == null ? null : WeatherApiUtils.parseCityList(HttpUtils.get(ServerUrls.of(url)));
                } catch (Exception e) {
                    cities = null;
                }
                final List found = cities;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the answer for the name still typed is listed.
                        if (!isFinishing() && name.equals(input.getText().toString().trim())) {
                            adapter.updateItems(found);
                        }
                    }
                });
            }
        }, "city-search").start();
    }
}
