/*
 * A round trip through GsonConverterFactory. A Seat goes through the request converter and is
 * written into an Okio Buffer as JSON. The same text is then wrapped as a response body and read
 * back through the response converter, and the fields must survive.
 */
package gson.converter;

import static org.junit.Assert.assertEquals;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;

public class GsonConverterFactoryTest {
    /**
     * Plain package-private fields, which Gson reads and sets by reflection.
     */
    static class Seat {
        String coach;
        int number;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestBodyReadsBackAsResponse() throws Exception {
        GsonConverterFactory factory = GsonConverterFactory.create();
        Seat seat = new Seat();
        seat.coach = "S4";
        seat.number = 23;
        // The factory returns a wildcard Converter, hence the unchecked cast; no annotations and a
        // null Retrofit are passed.
        RequestBody body = ((Converter<Seat, RequestBody>) factory.requestBodyConverter(Seat.class, new Annotation[0], new Annotation[0], null)).convert(seat);
        Buffer json = new Buffer();
        body.writeTo(json);
        // The request converter labels the body as JSON in UTF-8.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());

        // readUtf8 drains the buffer into the response body.
        ResponseBody response = ResponseBody.create(MediaType.get("application/json"), json.readUtf8());
        Seat back = (Seat) factory.responseBodyConverter(Seat.class, new Annotation[0], null).convert(response);
        assertEquals("S4", back.coach);
        assertEquals(23, back.number);
    }
}
