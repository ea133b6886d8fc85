package q3;

/** Shrunken name of the models' hash step, util.Hashes.combine. */
public final class r_2 {
    private r_2() {
    }

    public static int a(String text, int hash, int multiplier) {
        return util.Hashes.combine(text, hash, multiplier);
    }
}
