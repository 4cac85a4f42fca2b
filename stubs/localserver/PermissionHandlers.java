// Stand-in server handlers of the permission guide (see LocalServer): the list of ROM scripts that the app downloads
// (PermissionDownloadService): data/scripts.json maps each script name to its file under data/files/permission/.
package localserver;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.stream.Collectors;

final class PermissionHandlers implements LocalServer.Part {

    static final String SCRIPTS = "/permission/scripts";

    @Override
    public void register(LocalServer server) {
        server.handle(SCRIPTS, params -> {
            JSONObject data = new JSONObject(true);
            data.put("scriptList", JSONObject.parseObject(server.read("scripts.json"), Feature.OrderedField).entrySet().stream().map(e -> {
                JSONObject script = new JSONObject(true);
                script.put("scriptName", e.getKey());
                script.put("scriptFile", server.url("files/permission/" + e.getValue()));
                return script;
            }).collect(Collectors.toList()));
            return data;
        });
    }
}
