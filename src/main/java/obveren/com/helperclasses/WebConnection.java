/*
 * Builds one Volley StringRequest per call, GET or POST, and turns its string answer into a
 * JSONObject for an OnWebApiCompletionHandler. The caller's maps reach the request through the
 * overridden getParams and getHeaders. The request goes onto the queue that
 * CustomVolleyRequest.getInstance(context) gives. Every outcome passes through deliver, so a
 * JSONException thrown by the handler is printed and never reaches Volley.
 */
package obveren.com.helperclasses;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's form POSTs with Volley and hands the JSON answer to the caller on the main thread.
 */
public class WebConnection {

    /**
     * Made on the first getInstance call; the class holds no other state, so all callers share one
     * object.
     */
    private static WebConnection mInstance;

    /**
     * Synchronized so that two first calls on different threads cannot each create an instance.
     */
    public static synchronized WebConnection getInstance() {
        if (mInstance == null) {
            mInstance = new WebConnection();
        }
        return mInstance;
    }

    /**
     * Posts params as form fields to url. The handler gets (json, null) on an answer, or
     * (the error body as JSON, or an empty object, and the VolleyError) on a failure.
     */
    public void callJsonObjectWebServiceWithUrl(Context context, String url, boolean isPost, int timeoutSeconds,
                                                final Map<String, ?> params, final Map<String, String> headers,
                                                final OnWebApiCompletionHandler handler) {
        StringRequest request = new StringRequest(isPost ? Request.Method.POST : Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            deliver(handler, new JSONObject(response), null);
                        } catch (JSONException e) {
                            // A body that is not valid JSON, such as an HTML page sent with status
                            // 200, still reaches the handler as an empty object with a ParseError
                            // wrapping the JSONException.
                            deliver(handler, new JSONObject(), new ParseError(e));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        JSONObject body = new JSONObject();
                        try {
                            // networkResponse is null when no answer came back, as on a timeout;
                            // the handler then gets an empty object beside the error.
                            if (error.networkResponse != null) {
                                body = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
                            }
                        } catch (Exception e) {
                            // not JSON: the empty object stays
                        }
                        deliver(handler, body, error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> fields = new HashMap<>();
                if (params != null) {
                    for (Map.Entry<String, ?> entry : params.entrySet()) {
                        // Each value goes through String.valueOf, so 5 becomes "5" and a null
                        // value becomes an empty field rather than the word null; a null map sends
                        // no fields.
                        fields.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                    }
                }
                return fields;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A null map keeps Volley's default headers; a given map replaces them entirely.
                return headers == null ? super.getHeaders() : headers;
            }
        };
        // The timeout is in milliseconds, so 30 seconds gives 30000, and zero retries means a
        // single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutSeconds * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        CustomVolleyRequest.getInstance(context).getRequestQueue().add(request);
    }

    private void deliver(OnWebApiCompletionHandler handler, JSONObject json, VolleyError error) {
        try {
            handler.sendCallBackOfResponse(json, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
