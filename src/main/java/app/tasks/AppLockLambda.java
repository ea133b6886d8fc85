package app.tasks;

import app.prefs.AppPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda invoked when the app lock state changes.
 * <p>
 * Saves the new lock preference using the AppPreferences helper.
 */
public final class AppLockLambda extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final AppLockLambda INSTANCE = new AppLockLambda();

    public AppLockLambda() {
        super(1);
    }

    @Override
    public final Unit invoke(Boolean locked) {
        // The argument must be a Boolean; null or any other type throws. The value comes first and
        // the key second.
        AppPreferences.put(((Boolean) locked).booleanValue(), "appLock");
        return Unit.INSTANCE;
    }
}
