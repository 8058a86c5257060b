package d.d.b.e;

/**
 * Stand-in for the realtime database client: the listener of a single read.
 */
public interface n {
    /** The read failed. */
    void a(b_2 error);

    /** The node's data. */
    void b(a snapshot);
}
