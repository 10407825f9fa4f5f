package obveren.com.helperclasses;

import com.android.volley.VolleyError;

/**
 * Protocol to call back on completion.
 */
public interface OnStringRequestWebApiCompletionHandler {
    /**
     * Receives either the raw response text or the Volley error of a string request.
     */
    void sendCallBackOfStringResponse(String responseString, VolleyError volleyError);
}
