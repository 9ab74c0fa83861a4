/*
 * Shows wallpapers in a list grouped under date labels, with a floating hint header that repeats
 * the label of the group at the top while the list scrolls. Each load rebuilds the labeled list:
 * attachLabels gives every item a day label and marks the first item of each group to show it, and
 * bindViewHolder tags each row's label view with its adapter position. onScroll finds those tagged
 * views and measures how much of the top rows is still visible. From that it moves, shows or hides
 * the hint, and it hides the row label that the hint covers so the label is not drawn twice.
 * stickyPosition records which row label is hidden.
 */
package com.telbenex.launcher.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telbenex.launcher.view.LauncherHost;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateHeaderWallpaperView extends WallpaperListView {

    /**
     * Indexed by Calendar.MONTH, which counts from 0 for January, so the twelve entries map months
     * 0 to 11 in order.
     */
    private static int[] MONTH_NAMES = new int[] {
        R.string.time_january,
        R.string.time_february,
        R.string.time_march,
        R.string.time_april,
        R.string.time_may,
        R.string.time_june,
        R.string.time_july,
        R.string.time_august,
        R.string.time_september,
        R.string.time_october,
        R.string.time_november,
        R.string.time_december
    };

    /**
     * Floating header laid over the list; onScroll drives its text, translation and visibility.
     */
    private View hintView;
    private TextView hintTextView;
    private Rect visibleRect = new Rect();
    /**
     * Adapter position of the row label currently hidden under the hint, or -1 when no label is
     * hidden.
     */
    private int stickyPosition = -1;
    /**
     * Height reserved at the top of the list; when it is zero or less, onScroll skips its special
     * handling of the first two positions.
     */
    private int indicatorHeight = (int) getContext().getResources().getDimension(R.dimen.personal_indicator_height);
    /**
     * Serves as the distance the hint slides and as the threshold at which the next group's label
     * starts pushing it.
     */
    private int hintHeight;


    public DateHeaderWallpaperView(Context context, LauncherHost host, boolean async,
                                   WallpaperItemFactory itemFactory) {
        super(context, WallpaperType.NewType, host, itemFactory);

        hintView = LayoutInflater.from(context).inflate(R.layout.wallpaper_new_list_hint, null);
        hintTextView = (TextView)hintView.findViewById(R.id.time);
        // Keeps the text at least 10dp narrower than the content; density converts dp to pixels,
        // so at density 3 the cap is contentWidth minus 30 pixels.
        hintTextView.setMaxWidth(contentWidth - (int)(10 * getContext().getResources().getDisplayMetrics().density));
        addView(hintView);
        hintHeight = (int) context.getResources().getDimension(R.dimen.wallpaper_time_hint_height);
        hideHint();

        if (async) {
            // Prepare item views in advance.
            preloadItemViews();
        }
        hintView.setVisibility(GONE);

        hintView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void initViewHolder(DropTarget holder, View view) {
        super.initViewHolder(holder, view);
        holder.timeView = (TextView)view.findViewById(R.id.time);
        holder.timeView.setMaxWidth(contentWidth - (int)(10 * getContext().getResources().getDisplayMetrics().density));
        // Stays hidden until bindViewHolder decides whether the row opens a date group.
        holder.timeView.setVisibility(GONE);
    }

    @Override
    public void bindViewHolder(DropTarget holder, DateItem item, int position) {
        super.bindViewHolder(holder, item, position);
        // The label view is shown only when the item has a non-null label and starts a group; rows
        // that only continue a group, or whose label is null, keep it hidden.
        if (item.label != null) {
            if (item.showLabel) {
                holder.timeView.setVisibility(VISIBLE);
                holder.timeView.setText(item.label);
            } else {
                holder.timeView.setVisibility(GONE);
            }
        } else {
            holder.timeView.setVisibility(GONE);
        }
        // Rows are recycled, so the tag is set again on every bind; onScroll and the sticky
        // helpers find this row's label view by position through findViewWithTag.
        holder.timeView.setTag("time_" + position);
    }


    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onDataLoaded(List list, boolean append) {
        // A replacing load that brings nothing shows the empty view and returns before the adapter
        // is touched, so the adapter keeps its previous data.
        if (!append) {
            items.clear();
            if (list == null || list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);

                if (listView != null) {
                    listView.setEmptyView(emptyView);
                }
                return;
            }
        }

        items.addAll(list);

        // Attach labels
        labels.clear();
        // labels is cleared and rebuilt from the whole accumulated items list on every load, so
        // group boundaries are recomputed across all pages.
        appendItems(labels, items, append);

        adapter.setData(labels);
        adapter.notifyDataSetChanged();
    }

    /**
     * When appending, if the first new item has the same label as the last labeled entry already
     * in itemList, its label is set to null so the group header is not repeated at the page
     * boundary, and bindViewHolder then hides it. Appending expects at least one new item, because
     * findFirstLabel reads index 0.
     */
    public void appendItems(List itemList, List items, boolean append) {
        List newItems = attachLabels(WallpaperItemUtils.toItems(items));
        if (!append) {
            itemList.addAll(newItems);
        } else {
            CharSequence oldLabel = findLastLabel(itemList);
            CharSequence newLabel = findFirstLabel(newItems);

            if ((oldLabel != null) && (newLabel != null) &&
                    (oldLabel.equals(newLabel))) {
                ((DateItem) newItems.get(0)).label = null;
            }
            itemList.addAll(newItems);
        }
    }

    /**
     * Find last label.
     * @return The last label.
     */
    private CharSequence findLastLabel(List itemList) {
        CharSequence lastLabel = null;
        // Walks backwards so unlabeled trailing items are skipped; an empty list, or one with no
        // labels, gives null.
        for (int i = itemList.size() - 1; i >= 0; i--) {
            if (((DateItem) itemList.get(i)).label != null) {
                lastLabel = ((DateItem) itemList.get(i)).label;
                break;
            }
        }
        return lastLabel;
    }

    private CharSequence findFirstLabel(List newItems) {
        return ((DateItem) newItems.get(0)).label;
    }

    /**
     * Labels follow runs of equal text: items from today, today and an earlier month get the
     * labels today, today and "year · month", and showLabel is set on the first and third.
     */
    private List attachLabels(List items) {
        CharSequence lastLabel = null;
        List newItems = new ArrayList<>();
        // Read once, so every item in the batch is compared against the same current day.
        long now = System.currentTimeMillis();
        int[] convertedNow = toDateFields(now);
        for (Object object : items) {
            DateItem item = (DateItem) object;
            long time = item.time.getTimestamp();
            int[] convertedTime = toDateFields(time);
            CharSequence curLabel;
            // A zero timestamp gives no label of its own, so the item joins the current group
            // unless no label has been seen yet.
            if (time == 0) {
                curLabel = null;
            } else {
                curLabel = formatDateLabel(convertedTime, convertedNow);
            }
            // showLabel is set when no label has been seen yet or the text changes; comparing with
            // toString ignores the bold span on year-month labels.
            if (lastLabel == null || (curLabel != null
                    && !curLabel.toString().equals(lastLabel.toString()))) {
                lastLabel = curLabel;
                item.showLabel = true;
            }
            item.label = lastLabel;
            newItems.add(item);
        }
        return newItems;
    }

    private CharSequence formatDateLabel(int[] date, int[] today) {
        // Matches year and day of year together, so the same calendar day in another year is not
        // treated as today.
        if (today[0] == date[0] && today[3] == date[3]) { // Equals year and day.
            return getContext().getString(R.string.time_today);
        }
        // Other dates carry only the year and month, so all items from one month share a label.
        SpannableString label = new SpannableString(date[0] + " · "
                + getContext().getString(MONTH_NAMES[date[1]]));
        // The span covers the year plus the " · " separator, which is seven characters for a
        // four-digit year.
        label.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                0, (date[0] + " · ").length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return label;
    }


    /**
     * Convert date time to year-month-day format.
     *
     * @param time The date time.
     * @return The date fields. First item is year, second item if month, third
     *         item is day in month, fourth item is day in year
     */
    private static int[] toDateFields(long time) {
        Date date = new Date(time);
        // Calendar.getInstance uses the default time zone, so day boundaries follow the device's
        // zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[] {
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_YEAR)
        };
    }


    private void showHint() {
        hintView.setVisibility(VISIBLE);
        // Resets the translation to zero, cancelling any push offset set earlier.
        setHintOffset(0);
    }

    private void hideHint() {
        hintView.setVisibility(GONE);
    }

    private void updateSticky(int position) {
        if (position != stickyPosition) {
            if (stickyPosition != -1) {
                resetSticky(stickyPosition);
            }
            // Stores position - 1 and hides that label, so updateSticky(n) hides the label tagged
            // n - 1; any label hidden earlier is restored first.
            stickyPosition = position - 1;
            if (listView != null) {
                View child = listView.findViewWithTag("time_" + stickyPosition);
                if (child != null) {
                    child.setVisibility(INVISIBLE);
                }
            }
        }
    }

    private void resetSticky(int position) {
        // Shows the label at the given position and clears stickyPosition, even when the given
        // position differs from the one stored.
        if (position != -1) {
            stickyPosition = -1;
            if (listView != null) {
                View child = listView.findViewWithTag("time_" + position);
                if (child != null) {
                    child.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // The first branch handles scroll positions past the first two, or any position when there
        // is no top indicator; the else branch handles the first two positions when an indicator
        // is present.
        if (indicatorHeight <= 0 || firstVisibleItem > 1) {
            // Reached only when indicatorHeight is zero or less; at the very top the first group's
            // own label is visible, so the hint is hidden.
            if (firstVisibleItem == 0) {
                hideHint();
                DateItem topItem = adapter.getCount() > 0 ? (DateItem)adapter.getWallpaperItem(0) : null;
                if (topItem instanceof DateItem && topItem.showLabel) {
                    resetSticky(0);
                }
                return;
            }

            if (firstVisibleItem < 0 || listView == null) {
                return;
            }

            // The label tagged firstVisibleItem - 1 is taken as the top row and the label tagged
            // firstVisibleItem as the row below it; if either is not laid out, the update waits
            // for a later scroll event.
            View topChild = listView.findViewWithTag("time_" + (firstVisibleItem - 1));
            if (topChild == null) {
                return;
            }

            View topParent = (View) topChild.getParent();
            if (topParent == null) {
                return;
            }

            topParent.getLocalVisibleRect(visibleRect);
            // The visible rect's height is how much of the row is still on screen, and subtracting
            // the indicator gives the part that shows below it.
            int topLabel = visibleRect.height() - indicatorHeight;

            View bottomChild = listView.findViewWithTag("time_" + firstVisibleItem);
            if (bottomChild == null) {
                return;
            }

            View bottomParent = (View) bottomChild.getParent();
            if (bottomParent == null) {
                return;
            }

            bottomParent.getLocalVisibleRect(visibleRect);
            int bottomLabel = visibleRect.height();

            // With hintHeight 40, a topLabel below zero means the top row is fully under the
            // indicator, so the hint takes the next row's label and hides that label. A topLabel
            // of 15 means the next group is arriving, and the hint is pushed up by 40 - 15 = 25
            // pixels.
            if (topLabel < hintHeight) {
                // in animation range
                if (topLabel < 0) {
                    DateItem bottomItem = (DateItem)adapter.getWallpaperItem(firstVisibleItem);
                    if (bottomItem.showLabel) {
                        updateHintText(bottomItem.label);
                        updateSticky(firstVisibleItem + 1);
                    }
                    showHint();
                } else {
                    DateItem topItem = (DateItem)adapter.getWallpaperItem(firstVisibleItem - 1);
                    if (topItem instanceof DateItem) {
                        updateHintText(topItem.label);
                    }

                    DateItem bottomItem = (DateItem)adapter.getWallpaperItem(firstVisibleItem);
                    if (bottomItem instanceof DateItem && bottomItem.showLabel) {
                        setHintOffset(hintHeight - topLabel);
                        resetSticky(stickyPosition);
                    }
                }
            } else if (topLabel > bottomLabel - hintHeight) {
                // in animation range
                DateItem topItem = (DateItem) adapter.getWallpaperItem(firstVisibleItem - 1);
                // Near the bottom of its range the top row still owns the hint, and its own label
                // is hidden through updateSticky(firstVisibleItem).
                if (topItem instanceof DateItem && topItem.showLabel) {
                    updateHintText(topItem.label);
                    showHint();
                    updateSticky(firstVisibleItem);
                }
            } else {
                // In the remaining range the hint is shown without an offset and any hidden label
                // is restored.
                showHint();
                resetSticky(stickyPosition);
            }
        } else {
            // indicatorHeight > 0 and firstVisibleItem <= 1
            if (adapter.getCount() > 1) {
                DateItem firstItem = (DateItem) adapter.getWallpaperItem(0);
                if (firstItem instanceof DateItem && firstItem.showLabel) {
                    updateHintText(firstItem.label);
                }
                int top = 0;
                if (view.getChildCount() > 1) {
                    View firstSecondView = view.getChildAt(1);
                    // The second child's top is where the first row ends on screen.
                    top = (firstSecondView != null) ? firstSecondView.getTop() : 0;
                } else {
                    top = 0;
                }
                // With an indicator of 100, a second-child top of 150 hides the hint and shows
                // label 0. Once that top falls to 100 or less, the hint shows and updateSticky(1)
                // hides label 0.
                if (firstVisibleItem == 0 && (top) > indicatorHeight) {
                    hideHint();
                    resetSticky(0);
                } else {
                    showHint();
                    updateSticky(1);
                }
            }
        }
    }

    private void setHintOffset(int offset) {
        // A negative translation moves the hint upward by offset pixels.
        hintView.setTranslationY(-offset);
    }

    private void updateHintText(CharSequence timeText) {
        if (timeText == null) {
            return;
        }
        // Compares plain text, so setText is skipped when repeated scroll events bring the same
        // label.
        if (!timeText.toString().equals(hintTextView.getText().toString())) {
            hintTextView.setText(timeText);
        }
    }
}
