package d0;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Shrunken name of Compose's updateChangedFlags ({@code b}). */
public final class e2_2 {
    private e2_2() {
    }

    public static int b(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
