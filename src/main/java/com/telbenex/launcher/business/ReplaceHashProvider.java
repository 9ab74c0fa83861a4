/*
 * Uses the same multiply-by-31 scheme as List.hashCode, but over packages only, so two lists whose
 * packages match in the same order get the same hash.
 */
package com.telbenex.launcher.business;

import com.alterel.ui.app.market.Ad;

import java.util.List;

/**
 * A slot whose ads are replaced once they have shown unchanged for a while (ReplaceHashChecker);
 * computeHash tells one list of ads from another by their packages.
 */
interface ReplaceHashProvider {

    /** The hash of the ads' packages from index start on, in order. */
    static int computeHash(List data, int start) {
        int hash = 1;
        for (int i = start; i < data.size(); i++) {
            // Every element must be an Ad. A null package contributes 0.
            String pkg = ((Ad) data.get(i)).getPkg();
            hash = 31 * hash + (pkg == null ? 0 : pkg.hashCode());
        }
        return hash;
    }
}
