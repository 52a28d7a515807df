/*
 * Builds per-container Logback loggers that write only to their own log file under the directory
 * named by the testExecLogDir system property. create looks up a logger by the upper-cased
 * container name and returns it as is when its named appender is already attached; otherwise it
 * adds a started file appender with a pattern encoder.
 */
package com.ixbevik.test.testcontainers.logging;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.FileAppender;

import org.slf4j.LoggerFactory;

public class TestContainerLoggerFactory {

    public static final String CONTAINER_LOGS_DIR = "container-logs";
    private static final String APPENDER_NAME = "REPORT-%s";
    private static final String LOG_PATTERN = "%d{HH:mm:ss.SS} [%logger{50}] %msg%n";

    public static Logger create(String containerName) {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Logback returns the same logger for the same name, so a container that has its appender
        // already gets that logger back, with no second appender.
        Logger logger = context.getLogger(containerName.toUpperCase());
        // The logger and appender names use the upper-cased name, but the file path uses it as
        // given: "db" gives logger "DB", appender "REPORT-DB" and file "db-test-automation.log".
        if (logger.getAppender(APPENDER_NAME.formatted(containerName.toUpperCase())) != null) {
            return logger;
        }
        var fileAppender = new FileAppender<ILoggingEvent>();
        fileAppender.setContext(context);
        fileAppender.setName(APPENDER_NAME.formatted(containerName.toUpperCase()));
        fileAppender.setFile(createFilePath(containerName));
        fileAppender.setEncoder(createEncoder(context));
        fileAppender.start();

        logger.addAppender(fileAppender);
        // Turning off additivity keeps these events out of the parent and root appenders, so
        // container output goes only to its file.
        logger.setAdditive(false);
        return logger;
    }

    private static PatternLayoutEncoder createEncoder(LoggerContext context) {
        PatternLayoutEncoder fileEncoder = new PatternLayoutEncoder();
        fileEncoder.setContext(context);
        fileEncoder.setPattern(LOG_PATTERN);
        fileEncoder.start();
        return fileEncoder;
    }

    private static String createFilePath(String containerName) {
        // When the property is unset, getProperty returns null and the path starts with "null/".
        return System.getProperty("testExecLogDir") + "/" + CONTAINER_LOGS_DIR + "/" + containerName
                + "-test-automation.log";
    }
}
