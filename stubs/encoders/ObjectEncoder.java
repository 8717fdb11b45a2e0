// Stand-in for firebase-encoders (not on the class path): ObjectEncoder.
package encoders;

public interface ObjectEncoder<T> {
    void encode(T value, ObjectEncoderContext context);
}
