package d.d.b.e;

import java.util.Iterator;

/**
 * Stand-in for the realtime database client: iterates the children of a snapshot.
 */
public class a$a$a implements Iterator<a> {
    private final Iterator<a> children;

    public a$a$a(a$a children) {
        this.children = children.children.iterator();
    }

    @Override
    public boolean hasNext() {
        return children.hasNext();
    }

    @Override
    public a next() {
        return children.next();
    }
}
