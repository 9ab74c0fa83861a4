/*
 * Builds a snapshot of one process from the text files in its procfs folder; everything is read
 * once in the constructor, and the getters only return it. The name and parent come from stat, the
 * uid and memory from status, and the score from oom_adj or else oom_score_adj. The name is
 * replaced by cmdline's first argument when there is one. A missing file or a number that won't
 * parse makes construction throw, so a half-read process is never built.
 */
package com.alterel.activitymanagerhelper.parser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One process as procfs shows it (a /proc/PID folder): its name (the command line's first part,
 * else the short name of stat), parent, real uid, oom_adj and resident memory.
 */
public class Proc {
    private final int pid;
    private int ppid;
    private int uid;
    private int oomAdj;
    private long rssKb;
    private String processName;

    /** Reads the folder; throws when the process is gone or a file can't be read. */
    Proc(File dir) throws IOException {
        // A folder name that is not a number throws NumberFormatException here, before any file is
        // read.
        pid = Integer.parseInt(dir.getName());
        String stat = read(new File(dir, "stat"));
        // The last ')' is used because the short name may itself hold spaces or parentheses; for
        // "42 (a b) S 1 ..." the name is "a b".
        int close = stat.lastIndexOf(')');
        String comm = stat.substring(stat.indexOf('(') + 1, close);
        // after the name: state, then the parent's pid
        ppid = Integer.parseInt(stat.substring(close + 2).trim().split("\\s+")[1]);
        for (String line : read(new File(dir, "status")).split("\n")) {
            if (line.startsWith("Uid:")) {
                // The Uid line lists the real, effective, saved and filesystem ids; only the
                // first, the real one, is kept.
                uid = Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
            } else if (line.startsWith("VmRSS:")) {
                // VmRSS is given in kB; a process whose status has no VmRSS line keeps 0.
                rssKb = Long.parseLong(line.substring(6).trim().split("\\s+")[0]);
            }
        }
        File adj = new File(dir, "oom_adj");
        // kernels without oom_adj give oom_score_adj (-1000..1000), of which oom_adj is 17/1000
        oomAdj = adj.isFile() ? Integer.parseInt(read(adj).trim())
                : Integer.parseInt(read(new File(dir, "oom_score_adj")).trim()) * 17 / 1000;
        String cmdline = new File(dir, "cmdline").isFile() ? read(new File(dir, "cmdline")) : "";
        int end = cmdline.indexOf('\0');
        // cmdline's arguments are NUL-separated, so the name is the text before the first NUL; an
        // empty or absent cmdline leaves the name empty, which the next step handles.
        processName = (end < 0 ? cmdline : cmdline.substring(0, end)).trim();
        if (processName.isEmpty()) {
            processName = comm;
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public int getPid() {
        return pid;
    }

    public int getPPid() {
        return ppid;
    }

    public int getUid() {
        return uid;
    }

    public int getOomAdj() {
        return oomAdj;
    }

    public String getProcessName() {
        return processName;
    }

    /** Resident memory in KB. */
    public long getRss() {
        return rssKb;
    }
}
