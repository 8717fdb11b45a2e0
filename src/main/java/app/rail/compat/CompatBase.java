package app.rail.compat;

public class CompatBase extends androidx.core.app.ComponentActivity {
}
