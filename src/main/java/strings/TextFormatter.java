package strings;

/** String concatenation as the callers spell it. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
