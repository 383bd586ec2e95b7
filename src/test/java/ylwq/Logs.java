/*
 * Counts the log lines of the current test whose message contains part, for use in assertions.
 */
package ylwq;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the app and the stand-ins logged during the test.
 */
public final class Logs {
    public static long count(String part) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(part)).count();
    }
}
