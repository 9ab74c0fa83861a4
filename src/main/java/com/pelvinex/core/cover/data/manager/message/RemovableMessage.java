package com.pelvinex.core.cover.data.manager.message;

/** A message the permission card keeps while it shows. */
public interface RemovableMessage {
}
