package com.telbenex.launcher.ranking;

/**
 * The ranking's order of click records: most clicks first, the latest clicked first among equals.
 */
class StyleAdapter extends ClickRecordComparator {
}
