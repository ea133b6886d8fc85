package bc;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Shrunken name of Compose's invalidApplier() ({@code p}) and Spacer(modifier) ({@code b}). */
public final class n1_2 {
    private n1_2() {
    }

    public static void p() {
        ComposablesKt.invalidApplier();
    }

    public static void b(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }
}
