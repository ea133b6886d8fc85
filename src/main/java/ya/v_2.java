package ya;

/** Shrunken name of kotlin.Unit: {@code v_2.a} is Unit.INSTANCE. */
public final class v_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private v_2() {
    }
}
