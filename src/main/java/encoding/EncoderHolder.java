package encoding;

import encoders.DataEncoder;

public class EncoderHolder
implements DataEncoder {
    public final DataEncoderConfig config;

    public EncoderHolder(DataEncoderConfig config) {
        this.config = config;
    }
}
