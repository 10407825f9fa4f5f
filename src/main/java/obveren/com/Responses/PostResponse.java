package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the calls whose data the app does not read.
 */
public class PostResponse {
    @Expose
    @SerializedName("is_success") boolean success;
    @Expose
    @SerializedName("message") String message;

    public String getMessage() {
        return message;
    }
}
