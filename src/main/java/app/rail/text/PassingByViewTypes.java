package app.rail.text;

/** View types of the passing-by list: its row kinds 1..4 (TrainStopFilter.StopEntry.kind) as 10..13. */
public final class PassingByViewTypes {
    private PassingByViewTypes() {
    }

    public static int toViewType(int kind) {
        return kind + 9;
    }
}
