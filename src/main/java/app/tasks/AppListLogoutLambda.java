package app.tasks;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import logging.Logger;

/**
 * Lambda that initiates a logout request.
 * <p>
 * Wraps logout process into a lambda function callback.
 */
public final class AppListLogoutLambda extends Lambda implements Function0 {
    public final ActivityAppList list;

    public AppListLogoutLambda(ActivityAppList list) {
        super(0);
        this.list = list;
    }

    @Override
    public final Object invoke() {
        Logger.INSTANCE.log(">| Request logout");

        // Each invocation creates a new LogoutRequest for this activity, with a null continuation.
        androidx.appcompat.widget.l_2.i(kb.e_2.a(kotlinx.coroutines.internal.l_2.a), null, 0,
                new LogoutRequest(list, null), 3);

        return Unit.INSTANCE;
    }
}
