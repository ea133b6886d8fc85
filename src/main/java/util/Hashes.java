package util;

/** One step of the models' field-by-field hash: adds the text's hash to the running value, then multiplies. */
public final class Hashes {
    private Hashes() {
    }

    public static int combine(String text, int hash, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }
}
