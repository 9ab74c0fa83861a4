/*
 * Builds its three children in code: a hint text, the indicator, and a PatternPad that takes the
 * remaining height. The pad reports each finished drawing to this view through
 * GesturePatternObserver. onPatternSet moves the state from FIRST_SET_START to SECOND_SET_START,
 * and calls onPatternVerified when the second drawing equals the first. A refused drawing only
 * changes the hint, except a mismatch, which starts both drawings over.
 */
package com.telbenex.launcher.menu.setting.gesturepassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.launcher.menu.setting.AppSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a gesture password: a hint, the preview of the first pattern (LockIndicatorCompat) and a
 * 3x3 grid to draw on. The pattern is drawn twice; a pattern of fewer than four dots, or a second
 * one that differs, is refused with a hint. The pattern's path (the dots' indexes, row by row) is
 * stored as the hidden apps' password and handed to the result listener.
 */
public class GesturePasswordViewCompat extends LinearLayout implements GesturePatternObserver {

    /**
     * Drawings with fewer dots than this are refused at either step, without changing the state.
     */
    static final int MIN_CELLS = 4;

    private final TextView hintView;
    private final LockIndicatorCompat indicator;
    private final PatternPad pad;

    /**
     * Starts at the first drawing; setGestureState and onPatternSet move it.
     */
    private GestureSetupState state = GestureSetupState.FIRST_SET_START;
    /**
     * A copy of the first accepted drawing, null at the first step; the second drawing is compared
     * with it.
     */
    private List firstPattern;
    private GesturePasswordResultListener resultListener;

    public GesturePasswordViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        hintView = new TextView(context);
        hintView.setTextAppearance(context, R.style.KItemContent);
        hintView.setGravity(Gravity.CENTER);
        hintView.setText(R.string.gesture_draw_pattern);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        indicator = new LockIndicatorCompat(context, null);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        pad = new PatternPad(context, this);
        // A height of 0 with weight 1 gives the pad all the height the hint and indicator leave.
        addView(pad, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setGestureState(GestureSetupState state) {
        this.state = state;
        // Going back to the first step forgets the first drawing and clears the indicator, so a
        // new first drawing starts clean.
        if (state == GestureSetupState.FIRST_SET_START) {
            firstPattern = null;
            indicator.setPattern(null);
        }
    }

    public void setResultListener(GesturePasswordResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternSet(List pattern) {
        // A drawing that is too short at the second step keeps the first drawing, so the user can
        // simply draw again.
        if (pattern.size() < MIN_CELLS) {
            hintView.setText(R.string.gesture_too_few_points);
            return;
        }
        if (state == GestureSetupState.FIRST_SET_START) {
            // Copied, so later changes to the passed list cannot change what the second drawing is
            // compared with.
            firstPattern = new ArrayList(pattern);
            indicator.setPattern(firstPattern);
            state = GestureSetupState.SECOND_SET_START;
            hintView.setText(R.string.gesture_draw_again);
        } else if (pattern.equals(firstPattern)) {
            onPatternVerified(pattern);
        } else {
            // A mismatch drops the first drawing too; both have to be drawn again.
            setGestureState(GestureSetupState.FIRST_SET_START);
            hintView.setText(R.string.gesture_mismatch);
        }
    }

    @Override
    public void onPatternVerified(List pattern) {
        StringBuilder path = new StringBuilder();
        for (Object cell : pattern) {
            PatternCellEntry entry = (PatternCellEntry) cell;
            // Each dot becomes one digit from 0 to 8: cells (0,0), (1,1), (2,2), (2,1) give
            // "0487".
            path.append(entry.getRow() * 3 + entry.getColumn());
        }
        AppSettings.getInstance().setHideappGesturePasswordPath(path.toString());
        hintView.setText(R.string.gesture_saved);
        if (resultListener != null) {
            resultListener.onPasswordPathSaved(path.toString());
        }
    }

    @Override
    public void onPatternReset() {
        // Returns to the first step, then tells the listener if one is set.
        setGestureState(GestureSetupState.FIRST_SET_START);
        if (resultListener != null) {
            resultListener.onPasswordReset();
        }
    }

    /**
     * The 3x3 grid: a touch that passes near a dot adds it once; lifting the finger ends the
     * pattern.
     */
    static class PatternPad extends View {
        private final GesturePatternObserver observer;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The dots of the drawing in progress, in the order reached; empty between drawings.
         */
        private final ArrayList<PatternCellEntry> cells = new ArrayList<PatternCellEntry>();
        private final int regularColor;
        private final int successColor;

        PatternPad(Context context, GesturePatternObserver observer) {
            super(context);
            this.observer = observer;
            regularColor = getResources().getColor(R.color.lock_pattern_view_regular_color);
            successColor = getResources().getColor(R.color.lock_pattern_view_success_color);
            // A stroke of 4 density-independent pixels, used by the lines between dots.
            paint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
        }

        float centerX(int column) {
            // The cells split the width in three: at 300 pixels the columns' centres are 50, 150
            // and 250.
            return (column + 0.5f) * getWidth() / 3f;
        }

        float centerY(int row) {
            return (row + 0.5f) * getHeight() / 3f;
        }

        private float dotRadius() {
            // A twelfth of the shorter side: a 300 by 360 pad has dots of radius 25.
            return Math.min(getWidth(), getHeight()) / 12f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch always starts a new drawing, dropping whatever was left.
                    cells.clear();
                    observer.onPatternStart();
                    addCellAt(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    addCellAt(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    addCellAt(event.getX(), event.getY());
                    // The observer gets a copy, since the list is cleared right after. A tap on
                    // empty space reports an empty pattern, which the view refuses as too short.
                    observer.onPatternSet(new ArrayList<PatternCellEntry>(cells));
                    cells.clear();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled touch is dropped without telling the observer.
                    cells.clear();
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true keeps the gesture's move and up events coming to this view.
            return true;
        }

        private void addCellAt(float x, float y) {
            // A dot counts when the finger comes within twice its radius of the centre.
            float reach = dotRadius() * 2;
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    float dx = x - centerX(column);
                    float dy = y - centerY(row);
                    PatternCellEntry cell = new PatternCellEntry(row, column);
                    // Squared distances avoid a square root; with radius 25 the finger must come
                    // within 50 pixels. contains relies on PatternCellEntry.equals, so a dot is
                    // added only once however often the finger passes it.
                    if (dx * dx + dy * dy <= reach * reach && !cells.contains(cell)) {
                        cells.add(cell);
                    }
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(successColor);
            // Lines join consecutive dots in the order reached; they are drawn first so that the
            // dots cover their ends.
            for (int i = 1; i < cells.size(); i++) {
                PatternCellEntry from = cells.get(i - 1);
                PatternCellEntry to = cells.get(i);
                canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                        centerX(to.getColumn()), centerY(to.getRow()), paint);
            }
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    // Reached dots take the success colour, and the others the regular one.
                    paint.setColor(cells.contains(new PatternCellEntry(row, column))
                            ? successColor : regularColor);
                    canvas.drawCircle(centerX(column), centerY(row), dotRadius(), paint);
                }
            }
        }
    }
}
