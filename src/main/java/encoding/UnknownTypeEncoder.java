/*
 * Acts as the default fallback object encoder: every object passed to it raises an
 * EncodingException naming its canonical class, so unsupported types stop encoding. A null object
 * throws a NullPointerException at getClass instead.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UnknownTypeEncoder
implements ObjectEncoder {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public void encode(Object object, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
    }
}
