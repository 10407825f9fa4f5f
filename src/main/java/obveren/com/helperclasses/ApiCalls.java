/*
 * Each public method asks RestClient for a fresh service, makes one Call and hands it to enqueue,
 * the only place answers come back. Every HTTP response goes to onSuccess, including error status
 * codes, so callers read response.body() themselves. A failed call first reaches onFailure, then a
 * dialog that cannot be cancelled asks whether to retry, and its buttons route to onRetryYes or
 * onRetryNo. A retry is just the caller's own method called again.
 */
package obveren.com.helperclasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Map;

import obveren.com.CallBacks.CallBackApi;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the Retrofit calls of AppServices and reports to a CallBackApi: onSuccess with the answer, or
 * onFailure and then a retry question whose answer goes to onRetryYes or onRetryNo.
 */
public class ApiCalls<T> {

    /**
     * Used only to build the retry dialog, so it must be a context that can show one, such as an
     * Activity.
     */
    private final Context context;

    public ApiCalls(Context context) {
        this.context = context;
    }

    public void apiGetProfile(Map<String, String> params, CallBackApi callBackApi) {
        // Calls are queued and run off this thread, so each method returns before any callback
        // runs.
        enqueue(RestClient.getService().getProfile(params), callBackApi);
    }

    /**
     * A multipart request: the file part plus text fields given as RequestBody values.
     */
    public void updateProfile(MultipartBody.Part file, Map<String, RequestBody> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().updateProfile(file, params), callBackApi);
    }

    public void apiChangePassword(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().changePassword(params), callBackApi);
    }

    public void apiDeleteChild(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().deleteChild(params), callBackApi);
    }

    public void apiDeleteComment(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().deleteComment(params), callBackApi);
    }

    public void apiGetGallery(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().getGallery(params), callBackApi);
    }

    public void apiGetLikes(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().getLikes(params), callBackApi);
    }

    public void apiGetSubjects(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().getSubjects(params), callBackApi);
    }

    public void apiSetLikeStatus(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().setLikeStatus(params), callBackApi);
    }

    public void apiAddComment(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().addComment(params), callBackApi);
    }

    public void apiGetComments(Map<String, String> params, CallBackApi callBackApi) {
        enqueue(RestClient.getService().getComments(params), callBackApi);
    }

    /**
     * Call and Callback are used as raw types, hence the suppressed unchecked warning; T plays no
     * part in the request.
     */
    @SuppressWarnings("unchecked")
    private void enqueue(Call call, final CallBackApi callBackApi) {
        // RestClient's callback executor posts to the main looper, which is why the callbacks can
        // touch views and show the dialog here.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                callBackApi.onSuccess(response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // onFailure runs before the dialog appears, so callers can hide their progress
                // indicators before the question shows.
                callBackApi.onFailure(t.getMessage());
                new AlertDialog.Builder(context)
                        .setMessage("Une erreur est survenue. Voulez-vous réessayer ?")
                        .setCancelable(false)
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBackApi.onRetryYes();
                            }
                        })
                        .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBackApi.onRetryNo();
                            }
                        })
                        .show();
            }
        });
    }
}
