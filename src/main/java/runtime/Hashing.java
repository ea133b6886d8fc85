package runtime;

/** Hash of AppInfo's action value. */
public final class Hashing {
    private Hashing() {
    }

    public static int hash(int value) {
        return Integer.hashCode(value);
    }
}
