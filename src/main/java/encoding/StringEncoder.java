/*
 * Encodes a value as a string by casting it to String and adding it to the encoder context; an
 * object of any other type fails the cast.
 */
package encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class StringEncoder
implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void encode(Object object, ValueEncoderContext context) throws IOException {
        context.add((String)object);
    }
}
