/*
 * Holds two ints, count and prodTerm, with value equality and hashing, plus a
 * kotlinx.serialization serializer that writes and reads them under the keys CNT and PRODTERM.
 * Both keys are required: decoding fails when either is absent, and encoding always writes both.
 * The only constructor takes the decoder's seen mask, so code that builds a Badge directly has to
 * pass 3.
 */
package com.cydarex.ssappstorelcher.model;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class Badge {
    public static final Companion Companion = new Companion();

    public final int count;
    public final int prodTerm;

    // Used by the deserializer: both fields are required, so both bits of seen must be set
    public Badge(final int seen, final int count, final int prodTerm) {
        // With only PRODTERM present, seen is 2 and 2 & 3 = 2, so the exception reports CNT as
        // missing and no object is built.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, BadgeSerializer.descriptor);
            throw null;
        }
        this.count = count;
        this.prodTerm = prodTerm;
    }

    @Override
    public final String toString() {
        return "Badge(count=" + this.count + ", prodTerm=" + this.prodTerm + ')';
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Badge)) {
            return false;
        } else {
            final Badge badge = (Badge) other;
            if (this.count != badge.count) {
                return false;
            } else {
                return this.prodTerm == badge.prodTerm;
            }
        }
    }

    @Override
    public final int hashCode() {
        // For count 2 and prodTerm 5 this gives 2 * 31 + 5 = 67; it uses the same two fields as
        // equals, so equal badges hash alike.
        int result = this.count;
        result = result * 31 + this.prodTerm;
        return result;
    }

    public static final class BadgeSerializer implements GeneratedSerializer {
        public static final BadgeSerializer instance;
        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final KSerializer<?>[] childSerializers() {
            final KSerializer[] serializers = new KSerializer[2];
            final IntSerializer integer = IntSerializer.INSTANCE;
            serializers[0] = integer;
            serializers[1] = integer;
            return serializers;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Object deserialize(final Decoder decoder) {
            int count = 0;
            int prodTerm = 0;

            final PluginGeneratedSerialDescriptor desc = descriptor;
            final CompositeDecoder input = decoder.beginStructure(desc);
            int seen = 0;
            // Its result is not used, so the loop below reads the keys in any order.
            input.decodeSequentially();

            boolean reading = true;
            while (reading) {
                // -1 ends the loop, any index other than 0 or 1 throws UnknownFieldException, and
                // a repeated key keeps its last value.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case 0:
                        count = input.decodeIntElement(desc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        prodTerm = input.decodeIntElement(desc, 1);
                        seen |= 2;
                        break;
                    case -1:
                        reading = false;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            input.endStructure(desc);
            return new Badge(seen, count, prodTerm);
        }

        @Override
        public final void serialize(final Encoder encoder, final Object value) {
            final Badge badge = (Badge) value;
            final PluginGeneratedSerialDescriptor desc = descriptor;
            final CompositeEncoder output = encoder.beginStructure(desc);
            // Both fields are written without a default check, in line with their required status.
            output.encodeIntElement(desc, 0, badge.count);
            output.encodeIntElement(desc, 1, badge.prodTerm);
            output.endStructure(desc);
        }

        static {
            final BadgeSerializer rd = new BadgeSerializer();
            instance = rd;
            final PluginGeneratedSerialDescriptor res = new PluginGeneratedSerialDescriptor("com.cydarex.ssappstorelcher.model.Badge", rd, 2);
            // The false flag makes each element required, which the constructor enforces through
            // its mask check.
            res.addElement("CNT", false);
            res.addElement("PRODTERM", false);
            descriptor = res;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // Badge has no type parameters, so the array is empty.
            return new KSerializer<?>[0];
        }
    }

    public static final class Companion {
        /**
         * Returns the shared serializer to hand to a format's encode or decode call.
         */
        public final KSerializer<Badge> serializer() {
            return BadgeSerializer.instance;
        }
    }
}
