// Stand-in for Material's border drawable for elevated buttons in an older release (not in 1.2.1).
package com.google.android.material.internal;

public class CircularBorderDrawableLollipop extends CircularBorderDrawable {
}
