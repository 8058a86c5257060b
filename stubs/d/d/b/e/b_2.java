package d.d.b.e;

/**
 * Stand-in for the realtime database client: a read error.
 */
public class b_2 {
    private final String message;

    b_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
