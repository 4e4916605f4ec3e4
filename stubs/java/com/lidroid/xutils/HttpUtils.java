// Stand-in for xUtils 2 HttpUtils (not served by Maven Central): real HTTP over HttpURLConnection on a background
// thread, results delivered on the main looper; only the members this project calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;

    // 共享的小线程池（守护线程）
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    public HttpUtils() {
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                   final RequestParams params, final RequestCallBack<T> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                final int statusCode;
                final String message;
                final String text;
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    conn.setRequestMethod(method.name());
                    if (method == HttpRequest.HttpMethod.POST) {
                        conn.setDoOutput(true);
                        // The Content-Type is fixed to JSON here whatever the entity is, whereas
                        // xUtils, running on Apache HttpClient, takes the header from the body
                        // entity's own content type.
                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        HttpEntity entity = params != null ? params.getBodyEntity() : null;
                        OutputStream out = conn.getOutputStream();
                        try {
                            if (entity != null) {
                                entity.writeTo(out);
                            }
                        } finally {
                            out.close();
                        }
                    }
                    statusCode = conn.getResponseCode();
                    message = conn.getResponseMessage();
                    text = statusCode >= 200 && statusCode < 300 ? readText(conn.getInputStream()) : null;
                } finally {
                    conn.disconnect();
                }
                mainHandler.post(() -> {
                    if (statusCode >= 200 && statusCode < 300) {
                        @SuppressWarnings("unchecked")
                        T result = (T) text;
                        callBack.onSuccess(new ResponseInfo<T>(result));
                    } else {
                        callBack.onFailure(new HttpException(statusCode, message), message);
                    }
                });
            } catch (final IOException e) {
                mainHandler.post(() -> callBack.onFailure(new HttpException(0, e.getMessage()), e.getMessage()));
            }
        });
        // The returned handle is not tied to the running request, so it cannot cancel it, unlike
        // the HttpHandler xUtils returns.
        return new HttpHandler<T>();
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
