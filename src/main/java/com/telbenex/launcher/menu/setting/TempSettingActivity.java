/*
 * Lets the user pick Celsius or Fahrenheit from a single-choice list. setupAdapter shows the
 * stored unit, or, when none is stored, picks one from the locale and stores it. A tap stores the
 * new unit, refreshes the launcher's theme when a launcher exists, and notifies PreferenceNotifier
 * listeners under the key temperature_unit.
 */
package com.telbenex.launcher.menu.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.base.BaseActivity;
import com.telbenex.launcher.search.SearchEngineAdapter;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.Locale;

public class TempSettingActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, OnBackListener {

    private ListView unitList;

    private KTitle titleBar;
    private SearchEngineAdapter unitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_new);
        initViews();
        setupAdapter();
    }

    private void initViews() {
        unitList = (ListView) findViewById(R.id.dialog_choice_list);
        unitList.setVerticalScrollBarEnabled(false);
        unitList.setOnItemClickListener(this);
        unitList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        titleBar = (KTitle) findViewById(R.id.k_title);
        titleBar.setTitle(R.string.setting_switch_temp_unit);
        titleBar.setonBackListener(this);
    }

    private void setupAdapter() {
        // Position 0 is Celsius and 1 is Fahrenheit; both setupAdapter and onItemClick depend on
        // this order.
        String[] strs = { "\u00b0C", "\u00b0F" };

        boolean isF = false;
        // With no stored choice, only a locale equal to Locale.US defaults to Fahrenheit, so en_GB
        // or fr_FR give Celsius. Either default is also stored through setTemperatureF.
        if (!LauncherSettings.getInstance().hasTemperatureF()) {
            Locale locale = getResources().getConfiguration().locale;
            if (Locale.US.equals(locale)) {
                isF = true;
                LauncherSettings.getInstance().setTemperatureF(true);
            } else {
                isF = false;
                LauncherSettings.getInstance().setTemperatureF(false);
            }
        } else {
            isF = LauncherSettings.getInstance().isTemperatureF();
        }
        unitAdapter = new SearchEngineAdapter(this, strs, isF ? 1 : 0);
        unitList.setAdapter(unitAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            ThemeManager2.getInstance().refresh(launcher);
        }

        // switch temperature unit
        unitList.setItemChecked(position, true);
        unitAdapter.setSelectedIndex(position);
        unitAdapter.notifyDataSetChanged();
        boolean isF = position == 0 ? false : true;
        LauncherSettings.getInstance().setTemperatureF(isF);
        PreferenceNotifier.getInstance().notifyListeners("temperature_unit");
        // The report sends the tapped position, 0 or 1, as its value.
        UserBehaviorReporter.report(false, "launcher_setting_search_select", "value",
                String.valueOf(position));
    }

    @Override
    public void onBackClicked() {
        finish();
    }

}
