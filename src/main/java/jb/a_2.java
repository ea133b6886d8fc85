package jb;

/** Shrunken name of kotlin.jvm.functions.Function0, whose invoke() is y(). */
public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
    R y();

    @Override
    default R invoke() {
        return y();
    }
}
