/*
 * Shared constants and small helpers for the shaded protobuf runtime: an empty byte array, the
 * UTF-8 and US-ASCII charsets, hash helpers for long and boolean, and a merge of two messages of
 * the same type. The static block runs once when the class loads. Loading fails with
 * IllegalArgumentException if a reader over the empty array throws at pushLimit(0).
 */
package com.google.crypto.tink.shaded.protobuf;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class y_2 {
    public static final byte[] c = new byte[0];
    public static final Charset b = Charset.forName("UTF-8");
    public static final Charset a = Charset.forName("US-ASCII");

    static {
        // Looks up the charset and discards it, so an unsupported charset fails when the class
        // loads.
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(c);
        // reader over the empty buffer must accept tag 0
        try {
            CodedInputStream.newInstance(c, 0, 0, false).pushLimit(0);
        } catch (InvalidProtocolBufferException iex) {
            throw new IllegalArgumentException(iex);
        }
    }

    public interface b_2 {
        boolean a();
    }

    public interface a_2 {
        int b();
    }

    public interface c_2<E> extends List<E>, RandomAccess {
        void c();

        boolean o();

        c_2<E> e(int i);
    }

    public static int b(long n) {
        // Folds the high 32 bits into the low 32 bits. For n = 0x100000002, the high word 1 XOR
        // the low word 2 gives 3.
        return (int) (n ^ (n >>> 32));
    }

    public static int a(boolean b) {
        // These are the constants Boolean.hashCode uses for true and false.
        return b ? 1231 : 1237;
    }

    // merges the second message into a builder created from the first
    public static GeneratedMessageLite c(Object obj1, Object obj2) {
        GeneratedMessageLite.Builder msgBuilder = (GeneratedMessageLite.Builder) ((MessageLite) obj1).toBuilder();
        MessageLite msg = (MessageLite) obj2;
        // Compares against the builder's default-instance class, so obj2 must be the same message
        // class as obj1 or a subclass of it.
        if (msgBuilder.getDefaultInstanceForType().getClass().isInstance(msg)) {
            msgBuilder.mergeFrom((GeneratedMessageLite) msg);
            // buildPartial returns the merged message without checking required fields.
            return msgBuilder.buildPartial();
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
}
