/*
 * Runs canned JSON bodies through RequestHandler.requestSucceed as if they came in a 200 response,
 * checking lenient number parsing and that a failure code raises the server's message.
 */
package com.example.yanasar_androidx;

import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.model.RequestHandler;
import com.example.yanasar_androidx.http.response.IsCollectBean;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.*;

/** The app's handler with its lenient number adapters (http/json), as the HTTP layer runs it. */
public class RequestHandlerTest {
    /**
     * An anonymous TypeToken subclass keeps the generic argument, so the handler parses into
     * HttpData<IsCollectBean> rather than a raw type.
     */
    private static final Type TYPE = new TypeToken<HttpData<IsCollectBean>>() {}.getType();

    private Object parse(String body) throws Exception {
        // Response.Builder requires request, protocol, code and message; the body is the JSON
        // under test.
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
        return new RequestHandler(null).requestSucceed(response, TYPE);
    }

    @SuppressWarnings("unchecked")
    private int res(String value) throws Exception {
        // value is inserted unquoted, so callers add JSON quotes themselves, e.g. res("\"3.9\"")
        // sends the string "3.9" as data.res.
        return ((HttpData<IsCollectBean>) parse("{\"code\":1,\"msg\":\"ok\",\"data\":{\"res\":" + value + "}}")).getData().getRes();
    }

    @Test
    public void numbersAreReadLeniently() throws Exception {
        // The int res accepts a plain number, a numeric string cut toward zero (3.9 gives 3), and
        // both an empty string and null as 0.
        assertEquals(1, res("1"));
        assertEquals(3, res("\"3.9\""));
        assertEquals(0, res("\"\""));
        assertEquals(0, res("null"));
    }

    @Test
    public void aFailedCodeCarriesTheServersMessage() {
        try {
            // code 0 marks failure, so parsing must throw with msg as the exception message
            // instead of returning a value.
            parse("{\"code\":0,\"msg\":\"user not found\"}");
            fail();
        } catch (Exception e) {
            assertEquals("user not found", e.getMessage());
        }
    }
}
