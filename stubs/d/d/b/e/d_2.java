package d.d.b.e;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Stand-in for the realtime database client: a reference to one node of the JSON document.
 */
public class d_2 {
    private final String[] path;

    d_2(String[] path) {
        this.path = path;
    }

    /** The child reference at path ("a/b" goes two levels down). */
    public d_2 b(String child) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = child;
        return new d_2(childPath);
    }

    /**
     * Reads the node once and calls back on the main thread after this call has returned, as a
     * network read would: n.b with the snapshot, or n.a when the file can't be read or parsed.
     */
    public void a(n listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String file = System.getProperty("stub.database", "stubs/database.json");
            Object node;
            try {
                node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                listener.a(new b_2("Cannot read the database file " + file + ": " + e));
                return;
            }
            for (String key : path) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            listener.b(new a(node));
        });
    }
}
