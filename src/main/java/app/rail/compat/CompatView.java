/*
 * Empty subclass of ViewCompat that adds no members of its own.
 */
package app.rail.compat;

import androidx.core.view.ViewCompat;

public class CompatView extends ViewCompat {

}
