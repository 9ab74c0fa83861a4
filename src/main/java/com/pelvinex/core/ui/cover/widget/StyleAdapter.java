package com.pelvinex.core.ui.cover.widget;

/** A hide of the message list waiting on the list's queue; MessageWidget counts it as showing. */
abstract class StyleAdapter implements Runnable {
}
