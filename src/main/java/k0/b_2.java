package k0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Shrunken name of Compose's composableLambda(composer, key, tracked = true, block) ({@code b}). */
public final class b_2 {
    private b_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T b(Composer composer, int key, Object block) {
        return (T) ComposableLambdaKt.composableLambda(composer, key, true, block);
    }
}
