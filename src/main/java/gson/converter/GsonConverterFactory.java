package gson.converter;

import androidx.annotation.NonNull;

import i9.a0_2;
import i9.f_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import p6.h_2;
import p6.w_2;

/**
 A converter factory which uses a {@link h_2} instance for converting to
 and from JSON.
 */
public final class GsonConverterFactory extends f_2.a_2 {
    /**
     * Create an instance using a default {@link h_2} instance for conversion. Encoding to JSON
     * will use UTF-8.
     */
    @NonNull
    public static GsonConverterFactory create() {
        // Uses an h_2 built with its no-argument constructor; pass a configured one to the
        // constructor instead.
        return new GsonConverterFactory(new h_2());
    }

    public final h_2 gson;

    public GsonConverterFactory(h_2 gson) {
        this.gson = gson;
    }

    /**
     * Annotations and a0_2 are ignored; the w_2 is looked up once here and kept by the converter
     * for every value of this type.
     */
    @Override
    public f_2<?, RequestBody> a(Type type,
                                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, a0_2 retrofit) {
        v6.a_2<?> typeToken = new v6.a_2<>(type);
        w_2<?> adapter = gson.c(typeToken);
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @NonNull
    @Override
    public f_2<ResponseBody, ?> b(@NonNull Type type,
                                  Annotation[] annotations, a0_2 retrofit) {
        v6.a_2<?> typeToken = new v6.a_2<>(type);
        w_2<?> adapter = gson.c(typeToken);
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
