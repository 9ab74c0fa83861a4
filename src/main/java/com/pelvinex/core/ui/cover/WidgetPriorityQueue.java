/*
 * A priority queue of cover widgets that ties each widget's listener registration to queue
 * membership. Adding registers the widget's listener unless the owning WidgetGroup is paused.
 * Polling, removing or clearing unregisters it. Order follows the widgets' natural ordering, since
 * no comparator is given to the PriorityQueue.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.widget.CoverWidget;

import java.util.PriorityQueue;

class WidgetPriorityQueue extends PriorityQueue {

    final WidgetGroup owner;

    WidgetPriorityQueue(WidgetGroup widgetsGroup) {
        super();
        owner = widgetsGroup;
    }

    @Override
    public boolean add(Object object) {
        return addElement((CoverWidget) object);
    }

    @Override
    public Object poll() {
        return pollElement();
    }

    /**
     * Returns -1 when the queue is empty; otherwise it returns the head's priority without
     * removing the head.
     */
    public int peekPriority() {
        final CoverWidget widget = (CoverWidget) peek();
        if (widget != null) {
            return widget.getPriority();
        } else {
            return -1;
        }
    }

    @SuppressWarnings({
            "unchecked"
    })
    public CoverWidget pollElement() {
        final CoverWidget removed = (CoverWidget) super.poll();
        if (removed != null) {
            removed.unregisterListener(); // remove listener immediatly
        }
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        // Unregisters even if the widget turns out not to be in the queue.
        if (object instanceof CoverWidget) {
            ((CoverWidget) object).unregisterListener(); // remove listener immediatly
        }
        return super.remove(object);
    }

    public boolean addElement(CoverWidget widget) {
        // A widget added while the owner is paused is queued without a listener.
        if (!owner.paused) {
            widget.registerListener();
        }
        return super.add(widget);
    }

    @Override
    public void clear() {
        // Listeners are unregistered before the elements are dropped, because after super.clear()
        // they can no longer be reached.
        for (CoverWidget widget : (Iterable<CoverWidget>) this) {
            widget.unregisterListener();
        }
        super.clear();
    }
}
