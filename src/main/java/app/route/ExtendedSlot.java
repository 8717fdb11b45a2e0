package app.route;

public class ExtendedSlot
extends StopEntry {
    public StopEntry base;
}
