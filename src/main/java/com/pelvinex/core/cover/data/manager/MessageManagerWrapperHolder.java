/*
 * Holds one MessageManagerWrapper, built once when this class is initialized.
 */
package com.pelvinex.core.cover.data.manager;

final class MessageManagerWrapperHolder {

    static final MessageManagerWrapper INSTANCE = new MessageManagerWrapper();
}
