package obveren.com.helperclasses;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's root and the Retrofit service on it. The root is the system property backend.url,
 * so that runs and tests reach the server on this machine.
 */
public class RestClient {

    public static String BASE_URL = System.getProperty("backend.url", "http://127.0.0.1:8089/");

    public static AppServices getService() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AppServices.class);
    }
}
