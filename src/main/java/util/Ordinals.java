package util;

/** The app's int enums count from 1; switches over them use the 0-based ordinal. */
public final class Ordinals {
    private Ordinals() {
    }

    public static int toOrdinal(int value) {
        return value - 1;
    }
}
