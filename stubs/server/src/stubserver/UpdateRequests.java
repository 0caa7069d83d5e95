/*
 * Part of the server stand-in (see StubServer): the update package's downloads. It serves the
 * files under stubs/server/files/ at update/<name>: the offered update's icon (update/icon.png)
 * and its APK (update/life.apk), the paths the update record of the forum module names.
 */
package stubserver;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public class UpdateRequests implements StubServer.Module {

    static final String FILES = "stubs/server/files";

    @Override
    public void register(StubServer server, JSONObject seed) {
        for (final File file : new File(FILES).listFiles()) {
            server.on("update/" + file.getName(), r -> Files.readAllBytes(file.toPath()));
        }
    }
}
