/*
 * Reads EXTERNAL_STORAGE, then SECONDARY_STORAGE, from the process environment. Each value is
 * split on colons and empty pieces are dropped, so the list can be empty and can repeat a path.
 */
package com.pelvinex.core.util.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The device's shared storage roots, as the system names them (primary first). */
class StorageDirs {

    List<String> getPaths() {
        List<String> paths = new ArrayList<String>();
        for (String name : new String[] {"EXTERNAL_STORAGE", "SECONDARY_STORAGE"}) {
            String value = System.getenv(name);
            if (!TextUtils.isEmpty(value)) {
                // Empty pieces from doubled or trailing colons are skipped: "a:b::c:" gives a, b
                // and c.
                for (String path : value.split(":")) {
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
            }
        }
        return paths;
    }
}
