/*
 * Sends one HTTP request, built from a URL and an optional JSON body, with the session's app id,
 * token and device id as headers, and turns any outcome into a JSON object. GetRequestTask and
 * PostRequestTask call send on a background thread with their method. They then pass the result to
 * deliver on the main thread, which picks the callback by the stored status code.
 */
package ai.fritz.core.api;

import ai.fritz.core.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One call to the API: its URL and, for a POST, the JSON body.
 */
public class ApiRequest {

    private final URL url;
    private final JSONObject body;

    public ApiRequest(URL url) {
        this(url, null);
    }

    public ApiRequest(URL url, JSONObject body) {
        this.url = url;
        this.body = body;
    }

    /**
     * Sends the request with the session's credentials as headers and returns the answer's JSON
     * with the HTTP status under "status_code" (0 when the server could not be reached).
     */
    JSONObject send(String method, Session session) {
        JSONObject response = new JSONObject();
        try {
            int status;
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod(method);
                connection.setRequestProperty("X-Fritz-App-Id", session.getAppId());
                connection.setRequestProperty("X-Fritz-App-Token", session.getAppToken());
                connection.setRequestProperty("X-Fritz-Device-Id", session.getDeviceId());
                // Only a request with a body sets Content-Type and writes output; one made with
                // the one-argument constructor writes nothing.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                }
                status = connection.getResponseCode();
                // Statuses of 400 and above answer on the error stream, which may be null; the
                // body is then read as empty.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "" : read(in).trim();
                // A body that is not a JSON object, such as empty text or an HTML page, leaves the
                // response holding only status_code.
                if (text.startsWith("{")) {
                    response = new JSONObject(text);
                }
            } catch (IOException e) {
                status = 0;
                response.put("message", e.getMessage());
            }
            // Added last, so a status_code key in the server's own JSON is replaced by the real
            // status.
            response.put("status_code", status);
        } catch (JSONException e) {
            // Reached when the text starts with { but does not parse.
            throw new RuntimeException(e);
        }
        return response;
    }

    /**
     * A 2xx answer goes to onSuccess, any other to onError.
     */
    static void deliver(JSONObject response, ApiCallback callback) {
        // optInt gives 0 when the key is missing. For example, 204 goes to onSuccess, while 404 or
        // the 0 from a failed connection goes to onError.
        int status = response.optInt("status_code");
        if (status >= 200 && status < 300) {
            callback.onSuccess(response);
        } else {
            callback.onError(response);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
