/*
 * Zero-argument function that does nothing and returns Unit; the shared INSTANCE avoids creating a
 * new object for each no-op callback.
 */
package app.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda that performs no action.
 */
public final class EmptyUnitLambda extends Lambda implements Function0 {

    public static final EmptyUnitLambda INSTANCE = new EmptyUnitLambda();

    public EmptyUnitLambda() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
