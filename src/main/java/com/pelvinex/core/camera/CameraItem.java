/*
 * Wraps an ActivityInfo and a label as a CameraEntry; the id joins package and class name with a
 * slash, so package p with class p.Cam gives p/p.Cam.
 */
package com.pelvinex.core.camera;

import android.content.pm.ActivityInfo;

import com.pelvinex.core.ui.panel.camera.CameraEntry;

/** A camera activity found by CameraLoader, with its label and the intent that found it. */
class CameraItem implements CameraEntry {

    final String label;
    final ActivityInfo info;
    /**
     * Not final: it is set after construction through setType and stays null until then.
     */
    CameraType type;

    CameraItem(String label, ActivityInfo info) {
        this.label = label;
        this.info = info;
    }

    void setType(CameraType type) {
        this.type = type;
    }

    @Override
    public String getId() {
        return info.packageName + "/" + info.name;
    }

    @Override
    public String getPackageName() {
        return info.packageName;
    }

    @Override
    public String getClassName() {
        return info.name;
    }
}
