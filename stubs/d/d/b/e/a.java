package d.d.b.e;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the realtime database client: a snapshot of one node. A missing node has no
 * children and a null value.
 */
public class a {
    private final Object value;

    a(Object value) {
        this.value = value;
    }

    /** The children, in key order (an array's in index order). */
    public Object a() {
        List<a> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            TreeSet<String> keys = new TreeSet<>();
            object.keys().forEachRemaining(keys::add);
            for (String key : keys) {
                children.add(new a(object.opt(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int index = 0; index < array.length(); index++) {
                children.add(new a(array.opt(index)));
            }
        }
        return new a$a(children);
    }

    /** The node's value: a string or number for a leaf. */
    public Object b() {
        return value;
    }
}
