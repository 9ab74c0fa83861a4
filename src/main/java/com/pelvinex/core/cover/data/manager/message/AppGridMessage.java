/*
 * getApps returns a raw List, so callers cast each element themselves.
 */
package com.pelvinex.core.cover.data.manager.message;

import java.util.List;

/** A message that lists apps (package names), shown as an icon grid. */
public interface AppGridMessage {

    List getApps();
}
