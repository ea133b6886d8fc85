package kb;

/** Shrunken name of kotlin.jvm.internal.Lambda, kept for the project's Java lambdas (raw, as they use it). */
public abstract class k_2<R> extends kotlin.jvm.internal.Lambda<R> {
    public k_2(int arity) {
        super(arity);
    }
}
