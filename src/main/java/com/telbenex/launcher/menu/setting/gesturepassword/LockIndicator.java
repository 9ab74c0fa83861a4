/*
 * Draws a small 3 by 3 dot grid showing which cells of a pattern are chosen, on the GLView base.
 * setPattern marks each cell's row and column in cellStates and invalidates. onDraw then paints
 * marked dots opaque in the success color and the others half-transparent in the regular color.
 * Dot size and gaps come from dimension resources.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cmcm.gl.view.GLView;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockIndicator extends GLView {
    private Paint paint = new Paint();
    private float dotRadius;
    private float dotSpacing;
    private int regularColor;
    private int successColor;

    private ArrayList<PatternCellEntry> selectedCells;
    /**
     * Indexed [row][column]; a cell whose row or column falls outside 0 to 2 throws in setPattern.
     */
    private boolean[][] cellStates = new boolean[3][3];

    /**
     * Only the attribute constructor loads colors and dimensions. With this one they stay zero, so
     * the view measures 0 by 0.
     */
    public LockIndicator(Context context) {
        super(context);

        selectedCells = new ArrayList<PatternCellEntry>(9);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        selectedCells = new ArrayList<PatternCellEntry>(9);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);

        regularColor = getResources().getColor(R.color.lock_pattern_view_regular_color);
        successColor = getResources().getColor(R.color.lock_pattern_view_success_color);

        // The division is on integers before widening, so a 15 px diameter gives radius 7.
        dotRadius =
                getResources().getDimensionPixelSize(R.dimen.lock_pattern_indicator_dot_diameter) / 2;
        dotSpacing =
                getResources().getDimensionPixelSize(R.dimen.lock_pattern_indicator_dot_interval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int y = 0; y < 3; ++y) {
            for (int x = 0; x < 3; ++x) {
                // Each step adds one gap plus one diameter. With radius 6 and spacing 10, centers
                // fall at 6, 28 and 50.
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
        // Three diameters plus two gaps, ignoring the parent's measure specs. With radius 6 and
        // spacing 10 this is 36 + 20 = 56 px square.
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
        // All nine cells are cleared first so cells from a previous pattern go dim. A null pattern
        // leaves every dot dim.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                cellStates[i][j] = false;
            }
        }
        if (pattern != null) {
            for (Iterator it = pattern.iterator(); it.hasNext();) {
                // Elements must be PatternCellEntry or the cast throws.
                PatternCellEntry p = (PatternCellEntry) it.next();
                cellStates[p.getRow()][p.getColumn()] = true;
            }
        }
        invalidate();
    }
}
