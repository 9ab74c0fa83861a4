/*
 * Splits the layout's appEntries into fixed-size pages for the picker pager: getCount rounds the
 * page count up, instantiateItem builds a CellLayout grid for the slice starting at position times
 * pageSize, and fillPage inflates one AddLocalAppItem per entry into consecutive cells. Pages are
 * never reused, since getItemPosition marks every page stale, so a data change rebuilds them all
 * from the current list.
 */
package com.telbenex.launcher.folder;

import com.cmcm.gl.view.GLView;
import android.view.View;
import android.view.ViewGroup;
import com.cmcm.gl.view.LayoutInflater;
import com.cmcm.gl.widget.GLPagerAdapter;
import com.cmcm.gl.widget.GLViewPager;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.CellLayoutParams2;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

class AddLocalAppPagerAdapter extends GLPagerAdapter{

    final AddLocalAppLayout layout;

    private LayoutInflater inflater;
    private GLViewPager viewPager;

    public AddLocalAppPagerAdapter(AddLocalAppLayout layout, GLViewPager container) {
        this.layout = layout;
        this.viewPager = container;
        inflater = LayoutInflater.from(viewPager.getContext());
    }


    @Override
    public int getCount() {
        // Ceiling division: with a page size of 12, 25 entries give (25 + 11) / 12 = 3 pages, and
        // an empty list gives 0.
        return (layout.appEntries.size() + AddLocalAppLayout.pageSize - 1) / AddLocalAppLayout.pageSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void fillPage(CellLayout page, List<LocalAppEntry> items) {
        page.removeAllViews();

        // An empty slice leaves the page in place but invisible rather than removing it.
        if (items == null || items.size() == 0) {
            page.setVisibility(GLView.INVISIBLE);
            return;
        }

        page.setVisibility(GLView.VISIBLE);

        // i counts only placed items, so skipped null entries leave no holes; with 4 columns the
        // sixth item (i = 5) lands in column 1, row 1.
        int i = 0;
        for (LocalAppEntry entry : items) {
            if (i >= AddLocalAppLayout.pageSize) break;
            if (entry == null) {
                continue;
            }
            AddLocalAppItem aai = (AddLocalAppItem) inflater.inflate(R.layout.mul_add_localapp_item, null);
            aai.bind(entry, true);
            aai.setVisibility(GLView.VISIBLE);
            aai.setTag(R.id.mul_addapps, Boolean.valueOf(true));
            page.addViewToCell(aai, i, i, new CellLayoutParams2(i%AddLocalAppLayout.columnCount, i/AddLocalAppLayout.columnCount, 1, 1), true);
            i++;
        }
    }

    private CellLayout createPage(int offset) {
        CellLayout page = new CellLayout(viewPager.getContext());

        // Disabling motion splitting keeps one multi-touch gesture from reaching two cells at
        // once.
        page.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        page.setFixedGrid(true);
        page.setGridSize(AddLocalAppLayout.columnCount, AddLocalAppLayout.rowCount);

        List<LocalAppEntry> items = new ArrayList<LocalAppEntry>(AddLocalAppLayout.pageSize);
        // Entries without appInfo are dropped here, since bind dereferences appInfo.
        for (int i = offset; i < layout.appEntries.size() && i < offset + AddLocalAppLayout.pageSize; i++) {
            LocalAppEntry entry = (LocalAppEntry) layout.appEntries.get(i);
            if (entry != null && entry.appInfo != null) {
                items.add(entry);
            }
        }

        fillPage(page, items);

        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CellLayout page = null;
        // Null is returned with nothing added when there are no entries; getCount is 0 in that
        // case.
        if (layout.appEntries.size() == 0) {
            return page;
        }

        page = createPage(position * AddLocalAppLayout.pageSize);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager every page is stale, so after notifyDataSetChanged each
        // page is destroyed and recreated through instantiateItem.
        return POSITION_NONE;
    }
}
