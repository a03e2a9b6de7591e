/*
 * Posts a prebuilt JSON string through Volley and reads the reply into an instance of cls with
 * Gson. A reply that fails to decode goes to the error listener as a ParseError rather than to the
 * listener.
 */
package it.syletix.XPaySDK.WebApi.Communication;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * Volley request that sends a JSON body and parses the JSON reply into the response class.
 */
public class BaseRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";

    private final String jsonRequest;
    private final Response.Listener<T> listener;
    private final Class<T> cls;

    public BaseRequest(int method, String url, String jsonRequest, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, Class<T> cls) {
        super(method, url, errorListener);
        this.jsonRequest = jsonRequest;
        this.listener = listener;
        this.cls = cls;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() {
        try {
            // utf-8 is a charset every Java platform must support, so the null branch is not
            // reached in practice.
            return jsonRequest.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in the reply's Content-Type, or utf-8 when it names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // Cache headers from the reply go along, so Volley can cache the parsed result.
            return Response.success(new Gson().fromJson(json, cls), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Only successful parses reach here; errors go to the errorListener handed to super.
        listener.onResponse(response);
    }
}
