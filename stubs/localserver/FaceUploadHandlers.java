// Stand-in server handlers of the AI face uploads and swaps (see LocalServer): the STS token for OSS and the bucket
// that the OSS SDK puts the face photos in (kept in memory, served back on GET), the picture check, the swap requests
// and their states, and the user's revenue. The face transformation itself is no work a stand-in can do: a swap waits
// in the queue for one state call, then is done with the uploaded picture(s) as its result.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

final class FaceUploadHandlers implements LocalServer.Part {

    static final String BUCKET = "oss";
    static final String LTV = "/aiface/ltv";

    /** The bucket's objects by key. */
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Each swap's pictures by request id, and how often its state was asked. */
    private static final Map<String, List<String>> swaps = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> polls = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

    @Override
    public void register(LocalServer server) {
        server.handleRaw("/" + BUCKET + "/", FaceUploadHandlers::object);
        // No ad is ever shown by the ad SDK's stand-in, so the user has earned nothing.
        server.handle(LTV, params -> {
            JSONObject ltv = new JSONObject(true);
            for (String key : new String[]{"dailyRevenue", "dailyRevenueVideo", "revenueTotal", "revenueVideo"}) ltv.put(key, 0f);
            return ltv;
        });
    }

    /** The face calls at the base URL that are this part's, told apart by their parameters; else null. */
    static Object answer(LocalServer server, JSONObject params) {
        Object only = params.get("");
        if (params.isEmpty()) return token(server);
        if (params.containsKey("requestId")) return state(params.getString("requestId"));
        if (params.size() == 1 && only instanceof JSONArray) return check((JSONArray) only);
        if (params.size() == 1 && only instanceof String && ((String) only).startsWith("[")) {
            return swap(JSON.parseArray((String) only, String.class));
        }
        if (params.size() == 1 && only instanceof String && stored((String) only)) return swap(List.of((String) only));
        return null;
    }

    /** An STS token of an hour for this server's bucket; this server takes any signature. */
    private static JSONObject token(LocalServer server) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String base = server.url("");
        JSONObject token = new JSONObject(true);
        token.put("accessKeyId", "local-access-key");
        token.put("accessKeySecret", "local-access-secret");
        token.put("securityToken", "local-security-token");
        token.put("expiration", iso.format(new Date(System.currentTimeMillis() + 3_600_000L)));
        token.put("endpoint", base.substring(0, base.length() - 1));
        token.put("bucket", BUCKET);
        token.put("objectKey", "faces");
        return token;
    }

    /** Whether the picture is one this server holds: an address or a bare key of an object of the bucket. */
    private static boolean stored(String url) {
        if (url.isEmpty()) return false;
        for (String key : objects.keySet()) {
            if (url.endsWith(key)) return true;
        }
        return false;
    }

    private static JSONObject check(JSONArray urls) {
        boolean ok = !urls.isEmpty() && urls.stream().allMatch(u -> u instanceof String && stored((String) u));
        JSONObject result = new JSONObject(true);
        result.put("checkId", "check-" + ids.incrementAndGet());
        result.put("message", ok ? "" : "no picture of this address");
        result.put("success", ok);
        return result;
    }

    private static JSONObject swap(List<String> pictures) {
        boolean ok = !pictures.isEmpty() && pictures.stream().allMatch(FaceUploadHandlers::stored);
        JSONObject result = new JSONObject(true);
        result.put("code", ok ? "0" : "400");
        result.put("message", ok ? "" : "no picture of this address");
        result.put("success", ok);
        if (ok) {
            String requestId = "swap-" + ids.incrementAndGet();
            swaps.put(requestId, pictures);
            polls.put(requestId, new AtomicInteger());
            result.put("requestId", requestId);
        }
        return result;
    }

    /** The swaps made here, newest first, each as its last state call answered it (queued before any). */
    static List<Object> made() {
        return swaps.keySet().stream()
                .sorted(Comparator.comparingInt((String id) -> Integer.parseInt(id.substring("swap-".length()))).reversed())
                .map(id -> describe(id, polls.get(id).get() < 2))
                .collect(Collectors.toList());
    }

    /** Queued (first in line, asked again in a second) on the first call, done on the next ones. */
    private static JSONObject state(String requestId) {
        if (!swaps.containsKey(requestId)) {
            JSONObject state = new JSONObject(true);
            state.put("requestId", requestId);
            state.put("status", 3);
            state.put("success", false);
            state.put("message", "no such swap");
            return state;
        }
        return describe(requestId, polls.get(requestId).getAndIncrement() == 0);
    }

    private static JSONObject describe(String requestId, boolean queued) {
        List<String> pictures = swaps.get(requestId);
        JSONObject state = new JSONObject(true);
        state.put("requestId", requestId);
        // The template's name and kind went with the hidden keys of the swap request: this server knows none.
        state.put("category", 0);
        state.put("categoryName", "");
        state.put("compsDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        state.put("compsTime", System.currentTimeMillis());
        state.put("templateId", 0);
        state.put("templateName", "");
        state.put("templateUrl", "");
        state.put("type", pictures.size());
        state.put("sound", false);
        state.put("status", queued ? 1 : 2);
        state.put("success", !queued);
        state.put("message", "");
        JSONObject queue = new JSONObject(true);
        queue.put("rank", queued ? 1 : 0);
        queue.put("waitTime", 1);
        state.put("queueStatus", queue);
        JSONArray comps = new JSONArray();
        if (!queued) {
            for (String picture : pictures) comps.add(new JSONObject(Map.of("url", picture)));
        }
        state.put("picComps", comps);
        state.put("picSource", pictures);
        return state;
    }

    /** PUT stores the object (any signature is taken), GET serves it back. */
    private static void object(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        int status = 200;
        byte[] body = new byte[0];
        if ("PUT".equals(exchange.getRequestMethod())) {
            objects.put(key, exchange.getRequestBody().readAllBytes());
        } else if (objects.containsKey(key)) {
            body = objects.get(key);
        } else {
            status = 404;
        }
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
