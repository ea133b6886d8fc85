package a8;

import androidx.compose.ui.unit.TextUnitKt;

/** Shrunken name of Compose's Int.sp ({@code k}): a packed TextUnit value. */
public final class c_2 {
    private c_2() {
    }

    public static long k(int value) {
        return TextUnitKt.getSp(value);
    }
}
