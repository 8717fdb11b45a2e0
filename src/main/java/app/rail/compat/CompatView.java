package app.rail.compat;

public class CompatView extends androidx.core.view.ViewCompat {

}
