// Stand-in for firebase-encoders (not on the class path): DataEncoder (no members are called).
package com.google.firebase.encoders;

public interface DataEncoder {
}
