package belmevik.live.game.show.net;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Posts a JSON body to a URL off the main thread and hands the reply text to its listener, or null
 * when the request failed. Parameters of execute: the JSONObject body, the URL and a Context.
 */
public class RequestTask extends AsyncTask<Object, Void, String> {
    private final ResponseListener listener;

    public RequestTask(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.showProgress();
    }

    @Override
    protected String doInBackground(Object... params) {
        return ApiClient.Requests.post((String) params[1], (JSONObject) params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        listener.onResponse(result);
    }
}
