package d.d.b.e;

/**
 * Stand-in for the realtime database client (no registry serves it): the database instance.
 * The whole database is one JSON document read from the file that the system property
 * "stub.database" names, by default the sample stubs/database.json.
 */
public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public static f_2 a() {
        return INSTANCE;
    }

    /** The root reference. */
    public d_2 b() {
        return new d_2(new String[0]);
    }
}
