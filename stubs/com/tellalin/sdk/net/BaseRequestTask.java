// Stand-in for the Tellalin ad SDK's net.BaseRequestTask (the SDK core is not in the tree): runs one request off the main thread
// (runTask() when a subclass does local work, otherwise an HTTP call to getUrl()) and hands the parsed
// result to onPostExecute on the main thread.
package com.tellalin.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.utils.HttpUtils;
import com.tellalin.sdk.utils.SdkUtils;

public abstract class BaseRequestTask {

    protected final Context context;

    public BaseRequestTask(Context context) {
        this.context = context;
    }

    public String getUrl() {
        return "";
    }

    public String getRequestParams() {
        return getBody();
    }

    public String getBody() {
        return "";
    }

    public RequestMethodType getMethod() {
        return getMethodType();
    }

    public RequestMethodType getMethodType() {
        return RequestMethodType.GET;
    }

    public Object runTask() {
        return null;
    }

    public Object parseResponse(String response) {
        return response;
    }

    public Object doInBackground(Object[] objects) {
        Object local = runTask();
        if (local != null) {
            return local;
        }
        String url = getUrl();
        if (!SdkUtils.isNotEmpty(url)) {
            return null;
        }
        try {
            return parseResponse(HttpUtils.sendRequest(url, getRequestParams(), getMethod(), context));
        } catch (Throwable t) {
            Logger.printStackTrace("request failed: " + url, t);
            return null;
        }
    }

    public void onPostExecute(Object result) {
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        SdkUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground(new Object[0]);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
