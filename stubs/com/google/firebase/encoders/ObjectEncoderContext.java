// Stand-in for firebase-encoders (not on the class path): ObjectEncoderContext.
package com.google.firebase.encoders;

public interface ObjectEncoderContext {
}
