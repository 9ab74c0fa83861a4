package com.telbenex.launcher.customitem.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.launcher.Halloween.phone.os.R;

/**
 * Sets the weather's city: the city typed is loaded when the keyboard's search key is pressed.
 * come_source tells where the search was opened from.
 */
public class SearchAddressActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint(R.string.weather_widget_set_city);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((v, actionId, event) -> {
            String city = input.getText().toString().trim();
            if (TextUtils.isEmpty(city)) {
                return false;
            }
            WeatherController.getInstance().notifyWeatherUpdate(true, city, null);
            finish();
            return true;
        });
        setContentView(input);
    }
}
