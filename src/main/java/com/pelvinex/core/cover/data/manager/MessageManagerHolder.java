/*
 * Holds the single MessageManager, which is built when this class is first used by getInstance.
 */
package com.pelvinex.core.cover.data.manager;

final class MessageManagerHolder {

    static final MessageManager instance = new MessageManager();

}
