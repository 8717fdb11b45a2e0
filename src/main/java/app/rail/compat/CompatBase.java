package app.rail.compat;

public class CompatBase extends support.BaseComponent {
}
