// Stand-in for firebase-encoders (not on the class path): ObjectEncoder.
package com.google.firebase.encoders;

public interface ObjectEncoder<T> {
    void encode(T value, ObjectEncoderContext context);
}
