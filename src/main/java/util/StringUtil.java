package util;

/** String building as the callers spell it. */
public final class StringUtil {
    private StringUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
