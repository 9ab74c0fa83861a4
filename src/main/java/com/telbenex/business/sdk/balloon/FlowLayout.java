/*
 * Redistributes the views in pendingViews across this layout's row LinearLayouts on each measure.
 * onMeasure lets LinearLayout measure the rows, empties them, then places items one by one through
 * addViewToRow, moving on a row when an item does not fit and stopping once the last of rowCount
 * rows rejects one. It then colors one random item in rows of two or three from per-row palettes,
 * reports the placed count to the BalloonTrendsView, notifies the OnLayoutListener and measures
 * again. getAllTrendingSearchDataList reads back the tags of the placed items in row order.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.business.sdk.search.model.TrendingSearchData;
import com.telbenex.business.sdk.utils.DensityUtils;
import com.telbenex.business.sdk.config.SdkEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Trending search FlowLayout.
 */
public class FlowLayout extends LinearLayout {
	/**
	 * Number of rows that may receive items; it must not exceed getChildCount(), since onMeasure
	 * looks rows up by index up to rowCount - 1.
	 */
	private int rowCount;
    private int maxChildCount;
    /**
     * A row takes items without a width check until it holds minChildCount of them, and never
     * takes more than maxChildCount.
     */
    private int minChildCount;
    /**
     * Gap in dp placed left of every item except the first in a row.
     */
    private int itemMargin;
    private List pendingViews = new ArrayList();
    private BalloonTrendsView trendsView;
    /**
     * Items placed during the current measure pass; passed to trendsView.setIndex and then reset
     * to 0.
     */
    private int addedCount;
    private OnLayoutListener layoutListener;
    private LayoutAnimationController layoutAnimation;

    /**
     * Per-instance copies of the palettes, filled lazily on the first highlight and then indexed
     * by row number.
     */
    private ArrayList backgroundColors = new ArrayList();
    private ArrayList fontColors = new ArrayList();
    
    
    Random random = new Random(System.currentTimeMillis());
    /**
     * nextInt() % 5 lies in -4 to 4; the shuffles take its absolute value, giving a swap index
     * from 0 to 4. random is declared above, so it is set before this runs.
     */
    int colorOffset = random.nextInt() % backgroundPalette.length;
    
    /**
     * Static arrays shared by every instance and permuted in place by the shuffles, so each fill
     * reorders them further; index i of both is used together for one row.
     */
    private static final String[] backgroundPalette = {"#FF5B64","#FFC411","#8074DD","#528EFA","#FF6D01"};
    private static final String[] fontPalette = {"#CC4850","#CC9C0D","#665CB0","#4171C8","#CC5700"};
    
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setView(BalloonTrendsView trendsView) {
        this.trendsView = trendsView;
    }
    
    /**
     * Delay 0 starts every item in a row at once; the controller is attached to each row used in
     * onMeasure, not to this layout.
     */
    public void setLayoutAnimation(Animation animation) {
        layoutAnimation = new LayoutAnimationController(animation);
        layoutAnimation.setDelay(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This pass gives the rows the measured widths that addViewToRow compares against, and
        // gives row 0 the height used for every item.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
	        int childHeight = getChildAt(0).getMeasuredHeight();
	        int childMeasureHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
	        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
	        // addView throws if a view still has a parent, so items must be detached before the
	        // rows are refilled on a later measure.
	        clearRows();
	        
	        LinearLayout currentRow;
	        int currentRowIdx = 0;
	        
	        Iterator i = pendingViews.iterator();
	        while (i.hasNext()) {
	            View item = (View) i.next();
	            item.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST), childMeasureHeightSpec);
	            currentRow = (LinearLayout) getChildAt(currentRowIdx);
	            if (layoutAnimation != null) {
	            	currentRow.setLayoutAnimation(layoutAnimation);
	            }
	            if (!addViewToRow(currentRow, item)) {
	                // Once the last allowed row rejects an item, the remaining items are not
	                // placed.
	                if (currentRowIdx == rowCount - 1) {
	                    break;
	                }
	                currentRowIdx++;
	                currentRow = (LinearLayout) getChildAt(currentRowIdx);
	                if (layoutAnimation != null) {
	                	currentRow.setLayoutAnimation(layoutAnimation);
	                }
	                // The result is ignored: an item that fits in neither row is skipped and the
	                // loop goes on.
	                addViewToRow(currentRow, item);
	            }
	        }
	        
	        highlightRandomChildren();
	        
	        
            // trendsView is used without a check, so setView must be called before the first
            // measure that finds rows.
            trendsView.setIndex(addedCount);
            addedCount = 0;
            
            if (layoutListener != null) {
            	layoutListener.onLayoutDone();
            }

            // A second pass is needed so the rows measure the children just added to them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    private void highlightRandomChildren() {
    	for(int row = 0; row < this.getChildCount(); row ++) {
    		LinearLayout rowLayout = (LinearLayout)(getChildAt(row));
    		
			// only rows with two or three items get a highlighted item
			if(rowLayout.getChildCount() < 2 || rowLayout.getChildCount() > 3) {
				continue;
			}
			
			Random r = new Random();
			// The chosen item gets the row's palette colors and the others the gray style; rows
			// with one item or more than three keep whatever style they had.
			int randomChildIdx = r.nextInt(rowLayout.getChildCount());
			
			for(int child = 0; child < rowLayout.getChildCount(); child ++){
				TextView currentChild = (TextView)rowLayout.getChildAt(child);
    			if(child == randomChildIdx){
    				applyHighlightColors(currentChild, row);
    			}else{
    				setWhiteBgAndFontColor(currentChild);
    			}
			}
    	}
	}

	private void setWhiteBgAndFontColor(TextView currentChild) {
		SdkEnvironment.applyTagStyle(currentChild, "#E9EFF7", "#C3C3C3", Color.parseColor("#60656A"));
	}

	/**
	 * Row indexes map straight into five-entry color lists, so only rows 0 to 4 stay within
	 * bounds.
	 */
	private void applyHighlightColors(TextView currentChild, int row) {
		SdkEnvironment.applyTagStyle(currentChild, getBackgroundColor(row), 
			getFontColor(row), Color.parseColor("#FFFFFF"));
	}

	/**
	 * colorOffset stays fixed through the loop, so this is a fixed series of swaps: with offset 2,
	 * A B C D E becomes C B A D E, C A B D E, unchanged, C A D B E, then C A E B D. Applying the
	 * same swaps to both arrays keeps each background and font color at the same index.
	 */
	protected void shuffleBackgroundColors(){
		for(int i = 0; i < backgroundPalette.length; i ++){
			colorOffset = Math.abs(colorOffset);
			String tmp = backgroundPalette[i];
			backgroundPalette[i] = backgroundPalette[colorOffset];
			backgroundPalette[colorOffset] = tmp;
		}
	}
	
	protected void shuffleFontColors(){
		for(int i = 0; i < fontPalette.length; i ++){
			colorOffset = Math.abs(colorOffset);
			String tmp = fontPalette[i];
			fontPalette[i] = fontPalette[colorOffset];
			fontPalette[colorOffset] = tmp;
		}
	}

	/**
	 * Called only while the list is empty, so each instance fills it once and keeps that order,
	 * while the shared static array is still reshuffled for later instances.
	 */
	private void fillBackgroundColors() {
		
		shuffleBackgroundColors();
		
		for(String color:backgroundPalette){
			backgroundColors.add(color);
		}
	}
	
	private void fillFontColors() {
		
		shuffleFontColors();
		
		for(String color:fontPalette){
			fontColors.add(color);
		}
	}

	private String getBackgroundColor(int row) {

		if(backgroundColors == null || backgroundColors.size() == 0){
			fillBackgroundColors();
		}

		return (String)backgroundColors.get(row);
	}

	private String getFontColor(int row) {

		if(fontColors == null || fontColors.size() == 0){
			fillFontColors();
		}

		return (String)fontColors.get(row);
	}

    /**
     * Returns whether the item was placed. Example with margin 10px, row width 400px, no padding
     * and children 100 and 120 wide: the sum is 100 + 0 + 120 + 10 = 230, and a 150px item needs
     * 230 + 150 + 10 = 390 < 400, so it fits.
     */
    private boolean addViewToRow(LinearLayout row, View view) {
        boolean r = false;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        p.weight = 1;
        int margin = DensityUtils.dpToPx(itemMargin);
        p.setMargins(margin, 0, 0, 0);
        
        // The first item in a row gets no left margin; both params use weight 1 so items share the
        // spare row width.
        LinearLayout.LayoutParams firstP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        firstP.weight = 1;
        
        if (row.getChildCount() < minChildCount) {
        	if(row.getChildCount() == 0){
        		row.addView(view, firstP);
        	}else{
        		row.addView(view, p);
        	}
            addedCount++;
            r = true;
        } else if (row.getChildCount() < maxChildCount) {
            int newItemWidth = view.getMeasuredWidth();
            int rowChidrenTotalWidth = 0;
            for (int i = 0; i < row.getChildCount(); i++) {
                // Child i adds margin * i, so the margin term grows with position rather than
                // adding one margin per child.
                rowChidrenTotalWidth += row.getChildAt(i).getMeasuredWidth() + margin * i;
            }
            // The padding added here is this layout's, not the row's.
            if (getPaddingLeft() + getPaddingRight() + rowChidrenTotalWidth + newItemWidth + margin < row.getMeasuredWidth()) {
                row.addView(view, p);
                addedCount++;
                r = true;
            }

        }

        return r;
    }

    private void clearRows() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            row.removeAllViews();
        }
    }

    /**
     * Only items currently in rows are returned, in row then column order; every tag is cast to
     * TrendingSearchData, so any other tag type throws ClassCastException.
     */
    public ArrayList getAllTrendingSearchDataList() {
        ArrayList trendingSearchDataList = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout row = (LinearLayout) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View child = row.getChildAt(j);
                if (child != null) {
                    trendingSearchDataList.add((TrendingSearchData) child.getTag());
                }
            }
        }

        return trendingSearchDataList;
    }

    public void setLayoutListener(OnLayoutListener listener) {
        this.layoutListener = listener;
    }
}
