/*
 * Implements DataEncoder and keeps the DataEncoderConfig passed at construction.
 */
package encoding;

import com.google.firebase.encoders.DataEncoder;

public class EncoderHolder
implements DataEncoder {
    public final DataEncoderConfig config;

    public EncoderHolder(DataEncoderConfig config) {
        this.config = config;
    }
}
