package strings;

/** Appends two parts to a builder already holding the start of a text, and returns the text. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
