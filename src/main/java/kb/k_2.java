package kb;

/** Shrunken name of kotlin.jvm.internal.Lambda, kept for the project's Java lambdas. */
public abstract class k_2 extends kotlin.jvm.internal.Lambda<Object> {
    public k_2(int arity) {
        super(arity);
    }
}
