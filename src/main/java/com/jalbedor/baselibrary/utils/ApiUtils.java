package com.jalbedor.baselibrary.utils;

/**
 * Event reports to the report server, through SmReport.
 */
public class ApiUtils {
    /** Reports a message; it is kept and sent again later when the send fails. */
    public static void report(String msg) {
        new SmReport().report(msg);
    }

    /** Reports an event with a value (SmReport.snmiReport: message = value, type = event). */
    public static void report(String event, String value) {
        new SmReport().snmiReport(value, event);
    }
}
