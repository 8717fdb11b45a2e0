/*
 * Collects the encoders used for data encoding. Value encoders for String, Boolean and Date are
 * registered up front, and registerEncoder adds object encoders. Each class keeps at most one kind
 * of encoder, because every registration removes that class from the other map. fallbackEncoder
 * starts as UnknownTypeEncoder, which throws for any object.
 */
package encoding;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class DataEncoderConfig
implements EncoderConfig<DataEncoderConfig> {
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap();
    public ObjectEncoder<Object> fallbackEncoder = UnknownTypeEncoder.INSTANCE;
    public boolean ignoreNullValues = false;

    public DataEncoderConfig() {
        this.valueEncoders.put(String.class, StringEncoder.INSTANCE);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    /**
     * Registering an object encoder for String, Boolean or Date replaces the built-in value
     * encoder for that class.
     */
    public EncoderConfig registerEncoder(Class clazz, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(clazz, objectEncoder);
        this.valueEncoders.remove(clazz);
        return this;
    }

    public static final class DateEncoder
    implements ValueEncoder {
        /**
         * Formats dates in UTC with millisecond precision and a literal Z suffix, using US locale
         * digits.
         */
        public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        private DateEncoder() {
        }

        @Override
        public void encode(Object object, ValueEncoderContext context) throws IOException {
            String formatted;
            // SimpleDateFormat is not thread-safe, so the shared instance is locked during each
            // format call.
            synchronized (DATE_FORMAT) {
                formatted = DATE_FORMAT.format((Date)object);
            }
            context.add(formatted);
        }
    }
}
