// Stand-in for firebase-encoders (not on the class path): ValueEncoderContext.
package encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
