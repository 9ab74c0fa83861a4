/*
 * Checks how SdkLogger reads sdk_log_config.ini from the root of external storage. One test writes
 * the config before the launcher starts and expects the log file to begin with "log start...". The
 * other test starts the logger directly, first with no config and then with one that exercises key
 * case, comments, malformed lines, type names and prefixes. The logger writes on its own thread,
 * so read() polls the file. The config is deleted after each test, but the log files are not.
 */
package com.telbenex.business.sdk.SdkLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.telbenex.launcher.Apps;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's log: its config file on the external storage turns file logging on. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoggerTest {
    /**
     * Robolectric's external storage root, which holds both the config and the log files.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @After
    public void tearDown() {
        // Removes the config so that the next test's logger starts without one.
        new File(storage, "sdk_log_config.ini").delete();
    }

    private void writeConfig(String... lines) throws Exception {
        storage.mkdirs();
        Files.write(new File(storage, "sdk_log_config.ini").toPath(),
                String.join("\r\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /** The file's text once the log thread has written what it was given. */
    private static String read(File file, String expected) throws Exception {
        // Polls every 20 ms for up to 200 rounds, about 4 seconds, until the file exists and
        // contains the expected text.
        for (int i = 0; i < 200 && !(file.exists() && new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8).contains(expected)); i++) {
            Thread.sleep(20);
        }
        // A further 100 ms lets anything written after the expected text arrive, so the exact
        // comparisons see the whole file.
        Thread.sleep(100);
        // Gives an empty string when the file never appeared, so the assertion fails with a
        // message instead of an IOException.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void configFileWrittenBeforeTheStartTurnsFileLoggingOn() throws Exception {
        File log = new File(storage, "launcher_sdk.log");
        // PrefixTid=0 leaves the time as the only prefix on the line.
        writeConfig("[sdk_log_flag]", "LogConsole=0", "LogFilePath=" + log.getPath(), "LogLevel=1",
                "LOG_TYPE_COMMON=1", "PrefixTid=0");
        Apps.startLauncher();
        String text = read(log, "log start...");
        // The expected line is a time of the form 00:00:0d.ddd, then ':', a tab, the text and a
        // CRLF.
        assertTrue(text, text.matches("00:00:0\\d\\.\\d{3}:\tlog start\\.\\.\\.\r\n"));
    }

    @Test
    public void configDecidesThePathLevelTypesAndPrefixes() throws Exception {
        // No config: the default level (5) opens no log, and nothing is written anywhere.
        SdkLogger logger = SdkLogger.getInstance();
        // The process name carries a ":push" suffix, which feeds into the log file's name later in
        // the test.
        logger.start("com.example:push");
        // A null writer means no log was opened at the default level.
        assertEquals(null, logger.writer);

        // Keys in any case, comments cut, lines with more than one '=' skipped; the process's name
        // goes into the file's name; type names are exact.
        File base = new File(storage, "business.log");
        // "logconsole" in lower case still counts, and "// to a file" is cut off. "PrefixPid=1=1"
        // has two '=' and is skipped. "log_type_searchcontroller" does not match the exact type
        // name, so that type stays off.
        writeConfig("[sdk_log_flag]", "logconsole=0 // to a file", "LogFilePath=" + base.getPath(),
                "LogLevel=3", "LOG_TYPE_COMMON=1", "log_type_searchcontroller=1", "PrefixTime=0",
                "PrefixLogType=1", "PrefixTid=0", "PrefixPid=1=1");
        // Starting again reads the new config; the ":push" part of the process name turns
        // business.log into business_push.log.
        logger.start("com.example:push");
        // Under LogLevel=3 this plain log call is not written, while the logDebug call below is.
        logger.log(LogType.LOG_TYPE_COMMON, "below the level %d", 1);
        logger.logDebug(LogType.LOG_TYPE_COMMON, "debug %s", "line");
        logger.logDebug(LogType.LOG_TYPE_SEARCHCONTROLLER, "not enabled");
        File log = new File(storage, "business_push.log");
        String text = read(log, "debug line");
        // The whole file is this one line: the type prefix "LOG_TYPE_COMMON :" and a tab, with no
        // time because PrefixTime=0. The disabled type and the below-level line left nothing.
        assertEquals("LOG_TYPE_COMMON :\tdebug line\r\n", text);
        // Only the name with the process suffix is used; the configured path itself is never
        // created.
        assertFalse(base.exists());
    }
}
