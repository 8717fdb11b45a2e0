package gson.converter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import i9.f_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import p6.h_2;
import p6.n_2;
import p6.w_2;

public final class GsonResponseBodyConverter<T> implements f_2<ResponseBody, T> {
    public final h_2 gson;
    public final w_2<T> adapter;

    public GsonResponseBodyConverter(h_2 gson, w_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(ResponseBody value) throws IOException {
        JsonReader jsonReader = new JsonReader(value.charStream());
        // Parsing is strict; after the value only END_DOCUMENT may remain, so trailing content
        // throws n_2.
        jsonReader.setLenient(false);
        try {
            T result = adapter.a(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new n_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
