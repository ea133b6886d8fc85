package fc;

import androidx.compose.ui.graphics.ColorKt;

/** Shrunken name of Compose's Color(long argb) ({@code e}) and Color(int argb) ({@code d}): packed colour values. */
public final class j_2 {
    private j_2() {
    }

    public static long e(long argb) {
        return ColorKt.Color(argb);
    }

    public static long d(int argb) {
        return ColorKt.Color(argb);
    }
}
