/*
 * Lists the processes under the procfs root by building a Proc from each numeric folder, or
 * fetches one by pid. The root is looked up on every call, so a change to the procfs.root property
 * takes effect at once. The single shared instance holds no state, and every result is a fresh
 * snapshot.
 */
package com.alterel.activitymanagerhelper.parser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The processes of procfs: each numeric folder of /proc (the system property "procfs.root" names
 * another folder laid out the same way). Each call reads it afresh.
 */
public class Procfs {
    private static final Procfs instance = new Procfs();

    public static Procfs getInstance() {
        return instance;
    }

    private File root() {
        return new File(System.getProperty("procfs.root", "/proc"));
    }

    /** Every process that can be read, by pid; throws when procfs can't be listed. */
    public List<Proc> getProcs() throws IOException {
        // listFiles gives null, not an empty array, when the root is missing or can't be read,
        // which is why that case throws.
        File[] dirs = root().listFiles();
        if (dirs == null) {
            throw new IOException("cannot list " + root());
        }
        List<Proc> procs = new ArrayList<Proc>();
        for (File dir : dirs) {
            // Only numeric names are processes; entries such as self are skipped.
            if (dir.getName().matches("\\d+")) {
                // RuntimeException is caught as well, because a malformed stat or number throws
                // NumberFormatException or an index error rather than IOException.
                try {
                    procs.add(new Proc(dir));
                } catch (IOException | RuntimeException e) {
                    // gone while read, or not readable: left out
                }
            }
        }
        // listFiles gives no fixed order, so the list is sorted by ascending pid.
        procs.sort((a, b) -> Integer.compare(a.getPid(), b.getPid()));
        return procs;
    }

    /** The process of pid, or null when it can't be read. */
    public Proc getProc(int pid) {
        try {
            // Any failure, including a pid with no folder, ends as null instead of an exception.
            return new Proc(new File(root(), String.valueOf(pid)));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
