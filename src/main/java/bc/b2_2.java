/*
 * A single shared serializer for String, typed as yb.b_2<String>. It gives the descriptor,
 * decoding and encoding of kotlinx.serialization's StringSerializer unchanged.
 */
package bc;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;

/** Shrunken name of kotlinx.serialization's StringSerializer; {@code a} hands every call on to it. */
public final class b2_2 implements yb.b_2<String> {
    public static final b2_2 a = new b2_2();

    /**
     * Private, so the field a holds the only instance.
     */
    private b2_2() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return StringSerializer.INSTANCE.getDescriptor();
    }

    @Override
    public String deserialize(Decoder decoder) {
        return StringSerializer.INSTANCE.deserialize(decoder);
    }

    @Override
    public void serialize(Encoder encoder, String value) {
        StringSerializer.INSTANCE.serialize(encoder, value);
    }
}
