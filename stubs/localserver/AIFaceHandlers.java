// Stand-in server handlers of the AI face part (see LocalServer): the template categories, the pages of a category's
// templates (of all templates for category -1) and the pages of the swap history (the swaps made here, newest first,
// then the records of data/aiface.json). The app asks all of them at the base URL itself
// (their paths are hidden strings, so ""), so one handler on "/" tells them apart by their parameters. The four
// picture edits answer with the picture checked last.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

final class AIFaceHandlers implements LocalServer.Part {

    static final String FACE = "/";

    /** The picture of the last picture check. */
    private volatile String checked;

    @Override
    public void register(LocalServer server) {
        server.handle(FACE, params -> {
            JSONObject data = JSON.parseObject(server.read("aiface.json"));
            if (params.containsKey("categoryId") && params.containsKey("pageNum")) {
                String categoryId = params.getString("categoryId");
                List<Object> templates = data.getJSONArray("templates").stream()
                        .filter(t -> "-1".equals(categoryId) || categoryId.equals(((JSONObject) t).getString("categoryId")))
                        .map(t -> withFiles(server, (JSONObject) t))
                        .collect(Collectors.toList());
                JSONObject answer = new JSONObject(true);
                answer.put("page", page(templates, params));
                answer.put("randomId", 0);
                return answer;
            }
            if (params.containsKey("pageNum")) {
                List<Object> records = FaceUploadHandlers.made();
                data.getJSONArray("records").forEach(r -> records.add(withFiles(server, (JSONObject) r)));
                return page(records, params);
            }
            if (params.get("") instanceof Number) {
                JSONObject answer = new JSONObject(true);
                answer.put("categoryList", data.getJSONArray("categories"));
                return answer;
            }
            Object only = params.get("");
            if (params.size() == 1 && "".equals(only)) return edited(server);
            if (only instanceof JSONArray && !((JSONArray) only).isEmpty()) checked = ((JSONArray) only).getString(0);
            Object upload = FaceUploadHandlers.answer(server, params);
            if (upload != null) return upload;
            throw new IllegalArgumentException("no such face call: " + params);
        });
    }

    /**
     * An edit of a picture (change age, change hair, restore an old photo, beauty): its body keeps only the ad's
     * topic (its keys are hidden, so they collide). The picture work is no stand-in's: the answer is the picture that
     * was checked last, unchanged, as this server serves it.
     */
    private JSONObject edited(LocalServer server) {
        JSONObject answer = new JSONObject(true);
        String picture = checked == null ? "" : checked;
        answer.put("imageUrl", picture.startsWith("http") ? picture : server.url(FaceUploadHandlers.BUCKET + "/" + picture));
        return answer;
    }

    /** One page of the list, as the server pages: current, pages, size, total and the records. */
    private static JSONObject page(List<Object> items, JSONObject params) {
        int pageNum = Math.max(1, params.getIntValue("pageNum"));
        int pageSize = params.getIntValue("pageSize") > 0 ? params.getIntValue("pageSize") : 10;
        int from = Math.min(items.size(), (pageNum - 1) * pageSize);
        JSONObject page = new JSONObject(true);
        page.put("current", pageNum);
        page.put("pages", (items.size() + pageSize - 1) / pageSize);
        page.put("size", pageSize);
        page.put("total", items.size());
        page.put("hitCount", false);
        page.put("optimizeCountSql", true);
        page.put("records", items.subList(from, Math.min(items.size(), from + pageSize)));
        return page;
    }

    /** The item with each "files/..." link (its own and its items') made an address of this server. */
    private static JSONObject withFiles(LocalServer server, JSONObject item) {
        for (String key : item.keySet()) {
            Object value = item.get(key);
            if (value instanceof String && ((String) value).startsWith("files/")) item.put(key, server.url((String) value));
            if (value instanceof JSONArray) {
                for (Object o : (JSONArray) value) {
                    if (o instanceof JSONObject) withFiles(server, (JSONObject) o);
                }
            }
        }
        return item;
    }
}
