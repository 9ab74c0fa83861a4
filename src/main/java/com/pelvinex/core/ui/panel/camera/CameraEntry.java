/*
 * A read-only description of a camera activity; implementers supply all three values.
 */
package com.pelvinex.core.ui.panel.camera;

/** A camera activity the cover can open. */
public interface CameraEntry {

    /** The entry's id: its package and class. */
    String getId();

    String getPackageName();

    String getClassName();
}
