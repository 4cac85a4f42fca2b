// Stand-in server handlers of the call-show themes (see LocalServer): the categories and the theme pages, from
// data/categories.json and data/themes.json. Theme pages are URL-encoded and encrypted with the private key, as the
// app undoes them (EncodeUtils.decryptByPublic, then URLDecoder).
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class ThemeHandlers implements LocalServer.Part {

    static final String CATEGORIES = "/callshow/category";
    static final String THEMES = "/callshow/theme/list";
    private static final String[] FILE_FIELDS = {"coverUrl", "sourceUrlSmall", "sourceUrl", "imageUrl", "ringUrl", "backgroundUrl"};

    @Override
    public void register(LocalServer server) {
        server.handle(CATEGORIES, params -> {
            String type = params.getString("type");
            return load(server, "categories.json").stream()
                    .filter(c -> type == null || type.equals(c.getString("type")))
                    .sorted(Comparator.comparingInt(c -> c.getIntValue("orders")))
                    .collect(Collectors.toList());
        });
        server.handle(THEMES, params -> {
            String categoryId = params.getString("categoryId");
            List<JSONObject> themes = load(server, "themes.json").stream()
                    .filter(t -> categoryId == null || categoryId.equals(t.getString("categoryId")))
                    .collect(Collectors.toList());
            int pageNum = Math.max(1, params.getIntValue("pageNum"));
            int pageSize = params.getIntValue("pageSize") > 0 ? params.getIntValue("pageSize") : 18;
            int from = Math.min(themes.size(), (pageNum - 1) * pageSize);
            int to = Math.min(themes.size(), from + pageSize);
            int pages = (themes.size() + pageSize - 1) / pageSize;
            JSONObject page = new JSONObject(true);
            page.put("records", themes.subList(from, to));
            page.put("current", pageNum);
            page.put("total", themes.size());
            page.put("pages", pages);
            page.put("hasNext", pageNum < pages);
            return server.encryptByPrivate(URLEncoder.encode(page.toJSONString(), "UTF-8"));
        });
    }

    private static List<JSONObject> load(LocalServer server, String name) throws Exception {
        JSONArray items = JSON.parseArray(server.read(name));
        List<JSONObject> list = items.toJavaList(JSONObject.class);
        for (JSONObject item : list) {
            for (String field : FILE_FIELDS) {
                String value = item.getString(field);
                if (value != null && value.startsWith("files/")) item.put(field, server.url(value));
            }
        }
        return list;
    }
}
