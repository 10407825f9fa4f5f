package obveren.com.helperclasses;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's root and the Retrofit service on it. The root is the system property backend.url,
 * so that runs and tests reach the server on this machine. Answers are handed on on the main thread.
 */
public class RestClient {

    public static String BASE_URL = System.getProperty("backend.url", "http://127.0.0.1:8089/");

    public static AppServices getService() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(AppServices.class);
    }
}
