/*
 * Makes a blocking GET, so calls must be made off the main thread. The path is expanded through
 * ConfigUtils.buildUrl and the params are appended as a query. A 200 body is parsed with Gson into
 * dtoClass. The callback then runs once on the calling thread, with an empty Optional when nothing
 * could be parsed.
 */
package com.test.rommatch.util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import unnamed.ConfigUtils;

/** A GET to the app's server on the calling thread; the answer, parsed into dtoClass (null on failure), goes to callback. */
public class RequestUtil {
    public static void request(String url, Class<?> dtoClass, Map<String, Object> params, Consumer<Optional> callback) {
        Object dto = null;
        try {
            StringBuilder address = new StringBuilder(ConfigUtils.buildUrl(url));
            if (params != null) {
                // Picks '?' or '&' by whether the URL already has a query: "a/b" with {k=v} gives
                // "a/b?k=v", and "a/b?x=1" gives "a/b?x=1&k=v".
                char separator = address.indexOf("?") < 0 ? '?' : '&';
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    address.append(separator).append(param.getKey()).append('=').append(param.getValue());
                    separator = '&';
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
            // For any status other than 200 the resource is null; try-with-resources skips closing
            // a null resource, and nothing is parsed.
            try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null) {
                if (in != null) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                    // The body is decoded as UTF-8 whatever charset the response names.
                    dto = new Gson().fromJson(body.toString(StandardCharsets.UTF_8.name()), dtoClass);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception ignored) {
        }
        // Any exception, including a bad URL, a network error or a body that isn't JSON, leaves
        // dto null, so the callback gets Optional.empty().
        callback.accept(Optional.ofNullable(dto));
    }
}
