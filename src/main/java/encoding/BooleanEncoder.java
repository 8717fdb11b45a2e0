/*
 * Encodes a value as a boolean by casting it to Boolean and adding it to the encoder context; an
 * object that is not a Boolean fails the cast.
 */
package encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class BooleanEncoder
implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void encode(Object object, ValueEncoderContext context) throws IOException {
        context.add((Boolean)object);
    }
}
