/*
 * Sends one form-encoded POST off the main thread, with up to three attempts, and hands the body
 * or null to an HttpCallBack on the main thread. doPost saves the callback and starts the task.
 * doInBackground loops over attempts, and then either onPostExecute or onCancelled reports once
 * and clears the callback. An AsyncTask can only execute once, so every request needs its own
 * newInstance.
 */
package com.quanora.task;

import android.os.AsyncTask;

import com.quanora.tools.HLog;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class AsyTask extends AsyncTask<Object, Void, String> {

    private HttpCallBack callBack;
    /**
     * Applied to both the connect timeout and the socket read timeout, so each attempt can wait up
     * to 20 seconds for each.
     */
    private static final int TIME_OUT = 20 * 1000;
    private static final int BUFFER_SIZE = 1024 * 8;
    private static final int MAX_RETRY_TIME = 3;
    /**
     * Counts attempts across the loop. It starts at 0, so doInBackground makes at most
     * MAX_RETRY_TIME attempts.
     */
    private int retryCount;

    public static AsyTask newInstance() {
        return new AsyTask();
    }

    public void doPost(String url, ArrayList<NameValuePair> parameter, HttpCallBack callBack) {
        this.callBack = callBack;
        // A null list becomes an empty one, so the cast of params[1] still works and an empty form
        // body is sent.
        if (parameter == null) {
            parameter = new ArrayList<>();
        }
        this.execute(url, parameter);
    }

    @Override
    protected String doInBackground(Object... params) {
        String result = null;
        // The loop stops at the first 200 reply or after three attempts. A non-200 reply leaves
        // result null and retries at once, with no delay. For example, replies of 500, 500, 200
        // return the third body, while three 500 replies return null.
        while (result == null && retryCount < MAX_RETRY_TIME) {
            if (isCancelled()) {
                return null;
            }
            // Each attempt gets a new client, and the finally block shuts down its connection
            // manager whether the attempt succeeded or threw.
            HttpClient client = getHttpClient();
            HttpPost post = new HttpPost(String.valueOf(params[0]));
            try {
                HttpEntity httpEntity = new UrlEncodedFormEntity((ArrayList<NameValuePair>) params[1], "utf-8");
                post.setEntity(httpEntity);
                HttpResponse httpResponse = client.execute(post);
                int code = httpResponse.getStatusLine().getStatusCode();
                if (code == 200) {
                    result = EntityUtils.toString(httpResponse.getEntity());
                }

                HLog.e("tag", "ysdk url:" + String.valueOf(params[0]));
                HLog.e("tag", "ysdk code:" + code + "\nmsg:" + result);
            } catch (ClientProtocolException e) {
                result = null;
            } catch (IOException e) {
                result = null;
            } finally {
                client.getConnectionManager().shutdown();
            }
            retryCount++;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A cancelled task does not report here. The callback is cleared after use, so it fires at
        // most once.
        if (callBack != null && !isCancelled()) {
            callBack.onResponse(s);
            callBack = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancellation reports through onCancel instead of onResponse.
        if (callBack != null) {
            callBack.onCancel();
            callBack = null;
        }
    }

    private HttpClient getHttpClient() {
        HttpParams parm = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(parm, TIME_OUT);
        HttpConnectionParams.setSoTimeout(parm, TIME_OUT);
        HttpConnectionParams.setSocketBufferSize(parm, BUFFER_SIZE);
        HttpClientParams.setRedirecting(parm, true);
        return new DefaultHttpClient(parm);
    }
}
