package cloud.zentetro.base.util;

/**
 * The same log as Logger, under the name that part of the code calls.
 */
public class AppLog extends Logger {
}
