/*
 * Checks that creating the same container logger twice leaves a single appender, so one log call
 * writes one line to the file under testExecLogDir.
 */
package com.ixbevik.test.testcontainers.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestContainerLoggerFactoryTest {
    @Test
    void logsEachLineOnce(@TempDir Path dir) throws Exception {
        System.setProperty("testExecLogDir", dir.toString());
        TestContainerLoggerFactory.create("db");
        var log = TestContainerLoggerFactory.create("db");
        log.info("ready");
        // The regex allows only a timestamp, the bracketed name and one line break, so a
        // duplicated line fails.
        assertTrue(Files.readString(dir.resolve("container-logs/db-test-automation.log"))
                .matches("[\\d:.]+ \\[DB] ready\\R"));
        // Removing REPORT-DB must leave no appenders, proving none was added twice.
        log.detachAppender("REPORT-DB");
        assertFalse(log.iteratorForAppenders().hasNext());
    }
}
