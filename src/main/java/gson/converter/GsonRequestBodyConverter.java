package gson.converter;

import com.google.gson.stream.JsonWriter;

import g9.d_2;
import g9.e_2;

import i9.f_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import p6.h_2;
import p6.w_2;

public final class GsonRequestBodyConverter<T> implements f_2<T, RequestBody> {

    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final h_2 gson;
    public final w_2<T> adapter;

    public GsonRequestBodyConverter(h_2 gson, w_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody a(T value) throws IOException {
        d_2 buffer = new d_2();
        // Encodes as UTF-8 to agree with the charset in MEDIA_TYPE.
        Writer writer = new OutputStreamWriter(new e_2(buffer), UTF_8);
        JsonWriter jsonWriter = gson.e(writer);
        adapter.b(jsonWriter, value);
        // Closing also closes the OutputStreamWriter, which flushes its buffered characters into
        // buffer; reading buffer first could give a truncated body.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.m());
    }
}
