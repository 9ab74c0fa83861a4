/*
 * Draws the same 3 by 3 pattern indicator as the GLView-based LockIndicator, on a standard Android
 * View. setPattern records which cells are chosen in cellStates and requests a redraw. onDraw
 * paints chosen dots fully opaque in the success color and the rest at half alpha in the regular
 * color. Size and spacing come from the indicator dimension resources.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockIndicatorCompat extends View {
    private Paint paint = new Paint();
    private float dotRadius;
    private float dotSpacing;
    private int regularColor;
    private int successColor;

    private ArrayList<PatternCellEntry> selectedCells;
    /**
     * Rows are the first index and columns the second. Any cell row or column outside 0 to 2 makes
     * setPattern throw.
     */
    private boolean[][] cellStates = new boolean[3][3];

    /**
     * Colors, paint style and dimensions are set only by the attribute constructor. Here they stay
     * zero, giving a 0 by 0 measured size.
     */
    public LockIndicatorCompat(Context context) {
        super(context);
        selectedCells = new ArrayList<PatternCellEntry>(9);
    }

    public LockIndicatorCompat(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        selectedCells = new ArrayList<PatternCellEntry>(9);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);

        regularColor = getResources().getColor(R.color.lock_pattern_view_regular_color);
        successColor = getResources().getColor(R.color.lock_pattern_view_success_color);

        // Integer division runs before the float assignment, so an odd diameter such as 9 px gives
        // radius 4.
        dotRadius =
                getResources().getDimensionPixelSize(R.dimen.lock_pattern_indicator_dot_diameter) / 2;
        dotSpacing =
                getResources().getDimensionPixelSize(R.dimen.lock_pattern_indicator_dot_interval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int y = 0; y < 3; ++y) {
            for (int x = 0; x < 3; ++x) {
                // Centers advance by spacing plus a full diameter. With radius 5 and spacing 8,
                // they sit at 5, 23 and 41.
                float centerX = x * dotSpacing + dotRadius * (2 * x + 1);
                float centerY = y * dotSpacing + dotRadius * (2 * y + 1);
                if (cellStates[y][x]) {
                    paint.setColor(successColor);
                    paint.setAlpha(255);
                    canvas.drawCircle(centerX, centerY, dotRadius, paint);
                } else {
                    paint.setColor(regularColor);
                    paint.setAlpha(127);
                    canvas.drawCircle(centerX, centerY, dotRadius, paint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is fixed at three dot diameters and two gaps regardless of the measure specs.
        // With radius 5 and spacing 8 it is 30 + 16 = 46 px each way.
        int dimensionX = (int) (6 * dotRadius + 2 * dotSpacing);
        int dimensionY = (int) (6 * dotRadius + 2 * dotSpacing);
        setMeasuredDimension(dimensionX, dimensionY);
    }

    /**
     * A pattern of cells for the indicator to render.
     * 
     * @param pattern
     *            A null pattern will will flush the rendering of this indicator
     */
    public void setPattern(List pattern) {
        selectedCells.clear();
        if (pattern != null) {
            selectedCells.addAll(pattern);
        }
        // Resetting every cell before marking keeps stale selections from a previous pattern from
        // staying lit. A null pattern shows all dots dim.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                cellStates[i][j] = false;
            }
        }
        if (pattern != null) {
            for (Iterator it = pattern.iterator(); it.hasNext();) {
                // A list element that is not a PatternCellEntry fails this cast.
                PatternCellEntry p = (PatternCellEntry) it.next();
                cellStates[p.getRow()][p.getColumn()] = true;
            }
        }
        invalidate();
    }
}
