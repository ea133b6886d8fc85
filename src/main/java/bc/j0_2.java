/*
 * Lets a serializer meet GeneratedSerializer through five short abstract methods. Each default
 * method of GeneratedSerializer and KSerializer forwards to one of a through e, so an implementer
 * writes only those five.
 */
package bc;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

/**
 * Shrunken name of kotlinx.serialization's GeneratedSerializer: a() is getDescriptor, b() childSerializers,
 * c() deserialize, e() serialize, d() typeParametersSerializers (none for the models).
 */
public interface j0_2<T> extends GeneratedSerializer<T>, yb.b_2<T> {
    SerialDescriptor a();

    yb.b_2<?>[] b();

    T c(Decoder decoder);

    void e(Encoder encoder, T value);

    void d();

    @Override
    default SerialDescriptor getDescriptor() {
        return a();
    }

    @Override
    default KSerializer<?>[] childSerializers() {
        return b();
    }

    @Override
    default T deserialize(Decoder decoder) {
        return c(decoder);
    }

    @Override
    default void serialize(Encoder encoder, T value) {
        e(encoder, value);
    }

    /**
     * typeParametersSerializers first calls d() for whatever it does. It then always reports no
     * type-parameter serializers by returning an empty array, whatever d() did.
     */
    @Override
    default KSerializer<?>[] typeParametersSerializers() {
        d();
        return new KSerializer<?>[0];
    }
}
