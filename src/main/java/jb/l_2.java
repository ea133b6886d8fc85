package jb;

/** Shrunken name of kotlin.jvm.functions.Function1, whose invoke(p1) is V(p1). */
public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
    R V(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return V(p1);
    }
}
