/*
 * Empty subclass of AndroidX ComponentActivity, adding no members or behaviour.
 */
package app.rail.compat;

import androidx.core.app.ComponentActivity;

public class CompatBase extends ComponentActivity {
}
