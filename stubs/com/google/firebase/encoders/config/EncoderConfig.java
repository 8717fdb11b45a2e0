// Stand-in for firebase-encoders (not on the class path): EncoderConfig (no members are called).
package com.google.firebase.encoders.config;

public interface EncoderConfig<T> {
}
