/*
 * Formats a log record as one line: the time through DeviceLogger's shared date format, then the
 * level, the logger's name and the message with its parameters filled in, ending with a newline.
 */
package com.telbenex.launcher.menu.setting.feedback.util;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line of the feedback log: time, level, logger and message.
 */
class StyleAdapter extends Formatter {

    @Override
    public String format(LogRecord record) {
        return DeviceLogger.dateFormat.format(new Date(record.getMillis())) + " "
                + record.getLevel() + " " + record.getLoggerName() + ": " + formatMessage(record) + "\n";
    }
}
