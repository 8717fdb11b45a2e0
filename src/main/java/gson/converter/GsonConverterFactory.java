package gson.converter;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 A converter factory which uses a {@link Gson} instance for converting to
 and from JSON.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON
     * will use UTF-8.
     */
    @NonNull
    public static GsonConverterFactory create() {
        // Uses a Gson built with its no-argument constructor; pass a configured one to the
        // constructor instead.
        return new GsonConverterFactory(new Gson());
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Annotations and Retrofit are ignored; the TypeAdapter is looked up once here and kept by the converter
     * for every value of this type.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @NonNull
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type,
                                  Annotation[] annotations, Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
