/*
 * Re-applies a CoverTextView's current type by calling setType when the posted message runs.
 */
package com.pelvinex.core.ui.cover;

class TextTypeRunnable implements Runnable {

	final CoverTextView textView;
	
	TextTypeRunnable(CoverTextView view) {
		textView = view;
	}

	@Override
	public void run() {
		textView.setType(textView.type);
	}

}
