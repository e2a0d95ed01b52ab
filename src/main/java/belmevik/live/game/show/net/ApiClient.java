package belmevik.live.game.show.net;

import com.belmevik.library.client.ServerSetting;
import com.belmevik.library.utils.Logger;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain JSON requests of the show screens and services (the library's ApiClient only builds
 * Retrofit clients).
 */
public class ApiClient {
    private static final String TAG = ApiClient.class.getSimpleName();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new ServerSetting())
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static class Requests {

        /**
         * Posts body as JSON and returns the reply text (also for error statuses), or null when the
         * request could not be made.
         */
        public static String post(String url, JSONObject body) {
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
            try (Response response = client().newCall(request).execute()) {
                return response.body() != null ? response.body().string() : null;
            } catch (Exception e) {
                Logger.e(TAG, "post failed " + url + " " + e.getMessage());
                return null;
            }
        }
    }
}
