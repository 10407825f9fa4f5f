/*
 * Listener for an API call's Retrofit response, its failure message, and the yes or no retry
 * answer.
 */
package obveren.com.CallBacks;

import retrofit2.Response;

public interface CallBackApi<T> {

    void onSuccess(Response<T> model);

    void onFailure(String message);

    void onRetryYes();

    void onRetryNo();


}
