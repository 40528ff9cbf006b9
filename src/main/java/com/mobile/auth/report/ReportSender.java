/*
 * Both public calls build a request body and hand it to post, which resolves the URL and enqueues
 * the call on one shared OkHttpClient. The network work and the callbacks run on OkHttp's own
 * threads, so the caller never blocks and never learns the result.
 */
package com.mobile.auth.report;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads report records in one batch, or one log line, to the report service, off the calling
 * thread. The system property dinggou.backend (a base URL) points it at another host.
 */
public class ReportSender {
    private static final OkHttpClient sClient = new OkHttpClient();

    public static void sendRecords(Context context, List<String> records) {
        // Each record string becomes a JSON string element, so the body is an array of quoted JSON
        // texts, not of objects.
        post("v1/report/records", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONArray(records).toString()));
    }

    public static void sendLog(Context context, String log) {
        post("v1/report/log", RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), log));
    }

    private static void post(final String path, RequestBody body) {
        // path is appended directly, so a base URL set in the property must end with a slash.
        String url = System.getProperty("dinggou.backend", "https://report.service.example/") + path;
        sClient.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed upload is only logged with its path and is not retried.
                Log.e("art", "report " + path, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read; closing the response returns the connection to the pool.
                response.close();
            }
        });
    }
}
