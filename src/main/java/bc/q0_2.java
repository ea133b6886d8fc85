package bc;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** Shrunken name of kotlinx.serialization's PluginExceptionsKt, whose throwMissingFieldException is w(). */
public final class q0_2 {
    private q0_2() {
    }

    public static void w(int seenFields, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seenFields, goldenMask, descriptor);
    }
}
