/*
 * Base for page-transition effects. It keeps a theme, five state flags set and read through plain
 * accessors, and a comparator for ordering items. Every drawing, binding and lifecycle hook is an
 * empty method that subclasses override as needed. begin and end are final and only forward to
 * onBegin and onEnd, so subclasses change those hooks and not the entry points.
 */
package com.telbenex.launcher.effect.transition;

import com.cmcm.gl.render.Renderer;
import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.effect.SortableItem;
import com.telbenex.launcher.theme.Theme;

import java.util.ArrayList;
import java.util.Collections;

public abstract class AbstractEffect {

    private boolean enabled = false;
    private boolean visible = false;
    private boolean paused = false;
    private boolean reversed = false;
    private boolean scaled = false;
    /**
     * Null until setEnabled(true) is first called; a later setEnabled(false) keeps it.
     */
    private ItemComparator comparator;
    private Theme theme;

    public AbstractEffect(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }

    public boolean isSupported() {
        return true;
    }

    public void onBind(Renderer renderer) {
    }

    public void updateView(GLView curScreen, int count, int pagedView, float ratio, float progress) {
    }

    public void drawBackground(int width, int height, float progress, float[] matrix) {
    }

    public void drawOverlay(int width, int height, float progress, float onePageWidth, float[] matrix) {
    }

    public void draw(int index, int pagedWidth, int pagedHeight, float progress, float alpha, float[] mRotationMatrix) {
    }

    public void drawSized(int count, int index, int pagedWidth, int pagedHeight, float progress, float alpha, float[] mRotationMatrix) {
    }

    public final void begin() {
        onBegin();
    }

    public final void end() {
        onEnd();
    }

    public void onBegin() {

    }

    public void onEnd() {

    }

    public void onUnbind(Renderer renderer) {
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setReversed(boolean reverse) {
        reversed = reverse;
    }

    public void setScaled(boolean scale) {
        scaled = scale;
    }

    public void setVisible(boolean show) {
        visible = show;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
        // The comparator is only needed once the effect is enabled
        if (enabled && comparator == null) {
            comparator = new ItemComparator(this);
        }
    }

    public boolean isScaled() {
        return scaled;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReversed() {
        return reversed;
    }

    /**
     * Default ordering treats every pair as equal and returns 0 for any lhs and rhs.
     */
    public int compareItems(
            SortableItem lhs,
            SortableItem rhs) {
        return 0;
    }

    /**
     * Sorts the list in place with the comparator made by setEnabled(true), so enable the effect
     * at least once before sorting.
     */
    public void sortItems(ArrayList items) {
        Collections.sort(items, comparator);
    }
}
