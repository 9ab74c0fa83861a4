package com.telbenex.launcher.customitem.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.cmcm.gl.view.LayoutInflater;
import com.cmcm.gl.widget.GLGridView;
import com.cmcm.gl.widget.GLPagerAdapter;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All apps' pages (or the search's): the apps, pageSize a page, each page a grid of four columns
 * whose icons start their app on a tap (AppClickListener).
 */
class AppPageAdapter extends GLPagerAdapter {
    static final int COLUMNS = 4;

    final AllAppsSearcher searcher;
    List apps = new ArrayList();

    private final ArrayList<AppPage> pages = new ArrayList<>();
    private final AppClickListener clickListener = new AppClickListener(this);
    private int pageSize = AllAppsSearcher.PAGE_SIZE;
    private AdapterView.OnItemLongClickListener longClickListener;

    AppPageAdapter(AllAppsSearcher searcher) {
        this.searcher = searcher;
    }

    /** What a long press on an app does (all apps' item menu). */
    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    /** PAGE_SIZE for horizontal pages, or all the apps on one page that scrolls. */
    void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        setApps(apps);
    }

    void setApps(List apps) {
        this.apps = apps;
        pages.clear();
        for (int i = 0; i < apps.size(); i++) {
            if (i % pageSize == 0) {
                pages.add(new AppPage());
            }
            pages.get(pages.size() - 1).items.add(apps.get(i));
        }
        notifyDataSetChanged();
    }

    AppPage getPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AppPage page = pages.get(position);
        GLGridView grid = new GLGridView(container.getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return page.items.size();
            }

            @Override
            public Object getItem(int i) {
                return page.items.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                BubbleTextView view = (BubbleTextView) convertView;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.application, parent, false);
                    view.setClickable(false);
                    view.setLongClickable(false);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            LauncherApplication.getInstance().getDeviceProfile().cellHeightPx));
                }
                AppInfo app = (AppInfo) page.items.get(i);
                view.bindItem(app, LauncherApplication.getInstance().getIconCache());
                view.setTag(R.id.all_apps_item_key, app);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickListener.onClick(view);
            }
        });
        grid.setOnItemLongClickListener(longClickListener);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
