/*
 * Holds one push setting: a label, an integer type, a SwitchType payload, and sticky and visible
 * flags, all set by the constructor. The three setters return the same object so calls can be
 * chained.
 */
package com.telbenex.launcher.notification.config;

public class PushConfig {
    private String label;
    private int type;
    private SwitchType payload;
    private boolean sticky;
    private boolean visible;

    public PushConfig(String label, int type, SwitchType payload, boolean sticky,
            boolean visible) {
        super();
        this.label = label;
        this.type = type;
        this.payload = payload;
        this.sticky = sticky;
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public PushConfig setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isSticky() {
        return sticky;
    }

    public PushConfig setSticky(boolean sticky) {
        this.sticky = sticky;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public PushConfig setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * type and payload have no setters, so they keep the values passed to the constructor for the
     * life of the object.
     */
    public int getType() {
        return type;
    }

    public SwitchType getPayload() {
        return payload;
    }
}
