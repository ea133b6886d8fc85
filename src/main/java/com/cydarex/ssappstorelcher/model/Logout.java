/*
 * Holds a single string and converts it to and from kotlinx.serialization formats through the
 * nested LogoutSerializer. c reads the one element at index 0 and notes its arrival in bit 0 of
 * seenFields. The two-argument constructor keeps the decoded string only when that bit is set, and
 * uses an empty string otherwise. e writes the element unless it holds the empty default and the
 * format declines defaults.
 */
package com.cydarex.ssappstorelcher.model;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.descriptors.SerialDescriptor;

import bc.b2_2;
import bc.j0_2;
import bc.o1_2;
import bc.q0_2;

import d0.q1_2;

import kb.i_2;

import yb.b_2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

@Serializable
public final class Logout {
    public static final Companion Companion = new Companion();
    public final String result;

    public Logout() {
        this.result = "";
    }

    // Bit 0 of seenFields is set when the result element was present in the decoded input
    public Logout(int seenFields, String result) {
        if ((seenFields & 0) != 0) {
            q0_2.w(seenFields, 0, LogoutSerializer.descriptor);
            throw null;
        }
        // Example: an input with no element gives seenFields 0 and result ""; one with the element
        // gives seenFields 1 and keeps the decoded string.
        if ((seenFields & 1) == 0) {
            this.result = "";
        } else {
            this.result = result;
        }
    }

    @Override
    public final String toString() {
        return q1_2.a(new StringBuilder("Logout(result="), this.result, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Logout) && i_2.a(this.result, ((Logout) obj).result);
    }

    @Override
    public final int hashCode() {
        // Uses result's hash alone, in step with equals, which compares only result; a null result
        // throws NullPointerException here.
        return this.result.hashCode();
    }

    public static final class Companion {
        public final KSerializer<Logout> serializer() {
            // Returns the shared instance; its descriptor is built once in the static block.
            return LogoutSerializer.instance;
        }
    }

    public static final class LogoutSerializer implements j0_2 {
        public static final LogoutSerializer instance = new LogoutSerializer();
        public static final o1_2 descriptor;

        static {
            // The declaration of instance precedes this block, so it is already set; the single
            // string here lines up with index 0.
            o1_2 desc = new o1_2("com.cydarex.ssappstorelcher.model.Logout", instance, 1);
            desc.l("jresult", true);
            descriptor = desc;
        }

        @Override
        public final Object c(Decoder decoder) {
            i_2.e(decoder, "decoder");
            o1_2 desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            input.decodeSequentially();
            boolean reading = true;
            String result = null;
            int seenFields = 0;
            while (reading) {
                // -1 (CompositeDecoder.DECODE_DONE) ends the loop; any index other than 0 throws
                // UnknownFieldException, and a repeated index 0 overwrites result.
                int index = input.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else {
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    result = input.decodeStringElement(desc, 0);
                    seenFields |= 1;
                }
            }
            input.endStructure(desc);
            // A null result from a missing element is replaced by the constructor because bit 0
            // stays clear.
            return new Logout(seenFields, result);
        }

        @Override
        public final void e(Encoder encoder, Object value) {
            Logout logout = (Logout) value;
            i_2.e(encoder, "encoder");
            i_2.e(logout, "value");
            o1_2 desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            i_2.e(output, "output");
            i_2.e(desc, "serialDesc");
            // The default result is written only when the format asks for defaults
            boolean encodeResult = output.shouldEncodeElementDefault(desc, 0);
            String result = logout.result;
            if (encodeResult || !i_2.a(result, "")) {
                output.encodeStringElement(desc, 0, result);
            }
            output.endStructure(desc);
        }

        @Override
        public final SerialDescriptor a() {
            return descriptor;
        }

        @Override
        public final b_2<?>[] b() {
            // One entry, for index 0.
            return new b_2[]{b2_2.a};
        }

        @Override
        public final void d() {
        }
    }
}
