/*
 * Builds a memory-task scan setting that asks for memory sizes, runs the scan on a worker thread
 * and takes its callbacks here. Only the finish callback does anything, and it moves to the UI
 * thread before touching the list or the views. The list is kept sorted by memory, largest first.
 * The Boost button stays disabled until the scan has finished, and this code never enables it
 * again after a boost. Boost walks the same list, kills the checked entries that are shown, by
 * package, then switches the falls to clean and back to stop after a short delay.
 */
package com.alterel.boost.onetap;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.activitymanagerhelper.ActivityManagerHelper;
import com.alterel.boost.onetap.widget.TextFallsView;
import com.alterel.boostengine.BoostEngine;
import com.alterel.boostengine.process.ProcessModel;
import com.alterel.boostengine.process.ProcessResult;
import com.alterel.boostengine.process.ProcessScanSetting;
import com.alterel.boostengine.scan.BoostScanEngine;
import com.alterel.boostengine.scan.BoostScanSetting;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The one-tap cleaner: the running apps' processes with the memory each holds (the boost scan,
 * run on a worker), those the boost keeps marked; Boost kills the others' background processes
 * (ActivityManagerHelper), tells the memory freed and lets the falling texts run a while.
 */
public class OneTapCleanerActivity extends Activity implements BoostScanEngine.IScanEngineCallback {

    /** What the falling texts follow: clean while the boost runs, stop after. */
    public enum Mode {
        clean, stop
    }

    /**
     * How long, in milliseconds, the falls stay in clean mode after a boost before they are told
     * to stop.
     */
    private static final long FALL_MS = 800;

    /**
     * Touched only on the UI thread: filled in onScanFinish's posted runnable, pruned in boost and
     * read by the adapter.
     */
    private final List<ProcessModel> processes = new ArrayList<ProcessModel>();
    private final ProcessAdapter adapter = new ProcessAdapter();
    private TextView summary;
    private View boostButton;
    private TextFallsView falls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_onetap_cleaner);
        summary = (TextView) findViewById(R.id.boost_summary);
        falls = (TextFallsView) findViewById(R.id.boost_falls);
        ((ListView) findViewById(R.id.boost_process_list)).setAdapter(adapter);
        boostButton = findViewById(R.id.boost_button);
        // Disabled until the scan result has arrived, so boost never walks an empty or half-filled
        // list.
        boostButton.setEnabled(false);
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost();
            }
        });
        BoostScanSetting setting = new BoostScanSetting();
        setting.taskType = BoostEngine.BOOST_TASK_MEM;
        ProcessScanSetting processSetting = new ProcessScanSetting();
        processSetting.getMemory = true;
        // The engine finds the process settings by keying on the task type; without this entry it
        // would scan without memory sizes.
        setting.mSettings.put(setting.taskType, processSetting);
        final BoostScanEngine engine = new BoostScanEngine(getApplicationContext(), setting);
        // The scan runs synchronously on whatever thread calls it and reads the process list and
        // each process's memory, so it is moved off the UI thread.
        ThreadUtils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                engine.scan(OneTapCleanerActivity.this);
            }
        });
    }

    @Override
    public void onScanStart(int type) {
    }

    @Override
    public void onScanProgress(int type, Object process) {
    }

    @Override
    public void onScanFinish(int type, final Object result) {
        // The engine calls back on the worker thread, so the list and views are updated only
        // inside this runnable on the UI thread.
        ThreadUtils.post(ThreadUtils.UI, new Runnable() {
            @Override
            public void run() {
                // A null result, or one of another type, still enables the button, with an empty
                // list and a total of zero.
                if (result instanceof ProcessResult && ((ProcessResult) result).getData() != null) {
                    processes.addAll(((ProcessResult) result).getData());
                }
                // Sorts descending by memory; Long.compare avoids the overflow that subtracting
                // the two values could hit.
                processes.sort((a, b) -> Long.compare(b.getMemory(), a.getMemory()));
                long total = 0;
                for (ProcessModel model : processes) {
                    total += model.getMemory();
                }
                // Shifting bytes right by 20 gives whole MB, rounded down: 3,670,016 bytes gives
                // 3.
                summary.setText(getString(R.string.boost_running, processes.size(), total >> 20));
                adapter.notifyDataSetChanged();
                boostButton.setEnabled(true);
            }
        });
    }

    /** Kills the offered processes, drops them from the list and tells the memory they held. */
    private void boost() {
        falls.setMode(Mode.clean);
        ActivityManagerHelper helper = new ActivityManagerHelper();
        long freed = 0;
        // An explicit iterator lets entries be removed during the walk without a
        // ConcurrentModificationException.
        for (Iterator<ProcessModel> it = processes.iterator(); it.hasNext(); ) {
            ProcessModel model = it.next();
            // Only entries the scan checked and that aren't hidden are killed; the rest stay
            // listed.
            if (model.isChecked() && !model.mIsHide) {
                // The kill is by package, so two processes of one package each make the same call.
                helper.killBackgroundProcesses(packageOf(model));
                freed += model.getMemory();
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
        // The long is shifted before the cast, so only the MB count has to fit in an int.
        summary.setText(getString(R.string.boost_freed, (int) (freed >> 20)));
        boostButton.setEnabled(false);
        // Posting on the falls view runs the stop on the UI thread FALL_MS after the boost.
        falls.postDelayed(new Runnable() {
            @Override
            public void run() {
                falls.setMode(Mode.stop);
            }
        }, FALL_MS);
    }

    /** A process's package: its name up to a sub-process's colon. */
    static String packageOf(ProcessModel model) {
        // Example: "a.b:remote" gives "a.b"; a name without a colon is returned whole.
        String name = model.getPkgName();
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(0, colon);
    }

    private class ProcessAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return processes.size();
        }

        @Override
        public Object getItem(int position) {
            return processes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the list offers one, or else inflates a new row without
            // attaching it to the parent.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.boost_process_item, parent, false);
            ProcessModel model = processes.get(position);
            CharSequence label = model.getPkgName();
            try {
                PackageManager pm = getPackageManager();
                // The label is looked up by the package part, so a sub-process shows its app's
                // label.
                label = pm.getApplicationInfo(packageOf(model), 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // no app of that name: the process's name
            }
            ((TextView) row.findViewById(R.id.boost_process_name)).setText(label);
            // Checked entries show the memory a boost would free and unchecked ones show that they
            // are kept, both in whole MB.
            int mb = (int) (model.getMemory() >> 20);
            ((TextView) row.findViewById(R.id.boost_process_memory)).setText(model.isChecked()
                    ? getString(R.string.boost_process_memory, mb) : getString(R.string.boost_process_kept, mb));
            return row;
        }
    }
}
