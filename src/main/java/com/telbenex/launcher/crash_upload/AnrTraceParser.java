/*
 * parse scans line by line for a process header and the first command line after it, then records
 * both along with the time parsed from the header. Called repeatedly on one reader, it walks
 * through the file record by record.
 */
package com.telbenex.launcher.crash_upload;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Finds the next process record in an ANR traces file: its header line
 * ("----- pid 1234 at 2016-01-02 03:04:05 -----") and the "Cmd line: name" line after it. The
 * reader is left after those lines, inside the record.
 */
class AnrTraceParser {
    String traceHeader;
    String matchedTrace;
    private long timestamp;

    /** The next record, or null when the file holds no more. */
    static AnrTraceParser parse(BufferedReader reader) throws IOException {
        String header = null;
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("----- pid ") && line.contains(" at ")) {
                // A later header replaces an earlier one, so a command line pairs with the nearest
                // header above it; command lines before any header are skipped.
                header = line;
            } else if (header != null && line.startsWith("Cmd line: ")) {
                AnrTraceParser parser = new AnrTraceParser();
                parser.traceHeader = header;
                parser.matchedTrace = line;
                // Takes the text after the first " at ", drops the dashes and trims, leaving only
                // the date and time.
                String time = header.substring(header.indexOf(" at ") + 4).replace("-----", "").trim();
                try {
                    parser.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
                } catch (ParseException e) {
                    parser.timestamp = 0;
                }
                return parser;
            }
        }
        return null;
    }

    boolean isForProcess(String processName) {
        // Compares the name after the prefix, trimmed, for an exact match.
        return matchedTrace.substring("Cmd line: ".length()).trim().equals(processName);
    }

    /** The record's time in milliseconds, 0 when its header has none. */
    long getTimestamp() {
        return timestamp;
    }
}
