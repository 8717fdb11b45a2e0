// Stand-in for firebase-encoders (not on the class path): ObjectEncoderContext.
package encoders;

public interface ObjectEncoderContext {
}
