/*
 * Keeps two static lists in lockstep: record i in shown has its search count at index i of
 * searches. save appends a record with a count of 0, update raises the count of the record
 * matching by word id and source, saveAt and remove drop records by position, and takeAll hands
 * both lists to the caller and empties them. Every public method synchronizes on the class, so no
 * caller sees one list changed without the other.
 */
package com.telbenex.business.trendingwords.storage;

import com.telbenex.business.trendingwords.model.TrendingWord;

import java.util.ArrayList;
import java.util.List;

/**
 * The trending words the search showed, by where they were shown, with how often each was
 * searched, until the next report takes them.
 */
public class TrendingWordManager {
    private static final List<TrendingWord> shown = new ArrayList<TrendingWord>();
    private static final List<Integer> searches = new ArrayList<Integer>();

    /** A word shown. */
    public static synchronized void save(TrendingWord word) {
        shown.add(word);
        searches.add(0);
    }

    /** A word searched: counted on its record (by id and source), which is made if need be. */
    public static synchronized void update(TrendingWord word) {
        // indexOf takes no lock of its own; it is reached only from here, under the class lock.
        int index = indexOf(word);
        if (index < 0) {
            // A search for a word that was never shown makes a new record, appended last, so its
            // index is size - 1 and its count goes from 0 to 1.
            save(word);
            index = shown.size() - 1;
        }
        searches.set(index, searches.get(index) + 1);
    }

    /** The words now shown, in place of those shown before. */
    public static synchronized void saveAll(List<TrendingWord> words) {
        shown.clear();
        searches.clear();
        for (TrendingWord word : words) {
            save(word);
        }
    }

    /** The word now shown at its position, in place of the one there. */
    public static synchronized void saveAt(TrendingWord word) {
        // Every record at that position is dropped, duplicates included, and the new word goes to
        // the end with a count of 0, so the replaced word's count is lost.
        remove(word.position);
        save(word);
    }

    public static synchronized void remove(int position) {
        // Walking from the end keeps the indexes of the records not yet visited valid while
        // records are removed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).position == position) {
                shown.remove(i);
                searches.remove(i);
            }
        }
    }

    /** The words kept and how often each was searched; both lists are emptied. */
    public static synchronized List<TrendingWord> takeAll(List<Integer> searchCounts) {
        // The words are copied before the clear, so the returned list is the caller's own; counts
        // are appended in the same order, e.g. words [A, B] with counts [0, 3].
        List<TrendingWord> words = new ArrayList<TrendingWord>(shown);
        searchCounts.addAll(searches);
        shown.clear();
        searches.clear();
        return words;
    }

    private static int indexOf(TrendingWord word) {
        for (int i = 0; i < shown.size(); i++) {
            TrendingWord kept = shown.get(i);
            // A record with a null word id never matches; String.valueOf turns a null source into
            // "null", so two null sources match each other.
            if (kept.getWordId() != null && kept.getWordId().equals(word.getWordId())
                    && String.valueOf(kept.source).equals(String.valueOf(word.source))) {
                return i;
            }
        }
        return -1;
    }
}
