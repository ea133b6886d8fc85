package app.tasks;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import xc.Logger2;

/**
 * Lambda that initiates a logout request.
 * <p>
 * Wraps logout process into a lambda function callback.
 */
public final class AppListLogoutLambda extends Lambda<Unit> implements Function0<Unit> {
    public final ActivityAppList list;

    public AppListLogoutLambda(ActivityAppList list) {
        super(0);
        this.list = list;
    }

    @Override
    public final Unit invoke() {
        Logger2.log(">| Request logout");

        // Each invocation launches a new LogoutRequest for this activity on the main thread.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new LogoutRequest(list).invokeSuspend(continuation));

        return Unit.INSTANCE;
    }
}
