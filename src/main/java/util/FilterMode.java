package util;

/** The app's int enums count from 1; switches over them use the 0-based ordinal. */
public final class FilterMode {
    private FilterMode() {
    }

    public static int groupOf(int value) {
        return value - 1;
    }
}
