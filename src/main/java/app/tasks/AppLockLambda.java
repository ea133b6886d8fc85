package app.tasks;

import helpers.AppPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda invoked when the app lock state changes.
 * <p>
 * Saves the new lock preference using the AppPreferences helper.
 */
public final class AppLockLambda extends Lambda implements Function1 {
    public static final AppLockLambda INSTANCE = new AppLockLambda();

    public AppLockLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object locked) {
        // The argument must be a Boolean; null or any other type throws. The value comes first and
        // the key second.
        AppPreferences.put(((Boolean) locked).booleanValue(), "appLock");
        return Unit.INSTANCE;
    }
}
