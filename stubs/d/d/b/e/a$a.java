package d.d.b.e;

import java.util.List;

/**
 * Stand-in for the realtime database client: the children of a snapshot.
 */
public class a$a {
    final List<a> children;

    a$a(List<a> children) {
        this.children = children;
    }
}
