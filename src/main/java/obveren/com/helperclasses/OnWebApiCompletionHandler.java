/*
 * Callback that receives the JSON reply object and VolleyError of a finished Volley request.
 * Implementations may throw JSONException while reading the reply.
 */
package obveren.com.helperclasses;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Protocol to call back on completion.
 */
public interface OnWebApiCompletionHandler {
    void sendCallBackOfResponse( JSONObject responseObject, VolleyError volleyError) throws JSONException;
}
