/*
 * Cache of per-message-class schema objects, with one shared instance in the static field c.
 * Method a returns the cached d1_2 for a class, or builds one from the info that h0_2 supplies and
 * stores it. putIfAbsent in the ConcurrentHashMap makes threads that race on the same class all
 * return the first stored schema. Classes that pass none of the type checks, and a null class, end
 * in exceptions.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.concurrent.ConcurrentHashMap;

public final class z0_2 {
    public static final z0_2 c = new z0_2();
    public final ConcurrentHashMap b = new ConcurrentHashMap();
    public final h0_2 a;

    public z0_2() {
        h0_2 infoFactory;
        try {
            infoFactory = new h0_2();
        } catch (Throwable th) {
            // Rethrows the original throwable without wrapping it, checked exceptions included.
            throw rethrow(th);
        }
        this.a = infoFactory;
    }

    public final <T> d1_2<T> a(Class<T> messageType) {
        // ensures y_2 is initialized
        y_2.a.getClass();
        if (messageType != null) {
            d1_2 messageSchema;
            ConcurrentHashMap concurrentHashMap = this.b;
            d1_2 schema = (d1_2) concurrentHashMap.get(messageType);
            if (schema == null) {
                h0_2 messageInfoFactory = this.a;
                messageInfoFactory.getClass();
                Class cls = e1_2.a;
                // The class is accepted if it is a w_2, if e1_2.a is null, or if it is assignable
                // to e1_2.a. Anything else reaches the IllegalArgumentException below.
                if (w_2.class.isAssignableFrom(messageType) || cls == null || cls.isAssignableFrom(messageType)) {
                    n0_2 messageInfo = messageInfoFactory.a.a(messageType);
                    // When b() is true, a t0_2 is built; the w_2 check only picks which schema
                    // factory and extension schema it gets.
                    if (messageInfo.b()) {
                        if (w_2.class.isAssignableFrom(messageType)) {
                            messageSchema = new t0_2<>(e1_2.d, r_2.a, messageInfo.c());
                        } else {
                            p_2 extensionSchema = r_2.b;
                            if (extensionSchema == null) {
                                throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                            }
                            messageSchema = new t0_2<>(e1_2.b, extensionSchema, messageInfo.c());
                        }
                    } else {
                        u0_2 scalarWriter;
                        f0_2 fieldType;
                        j1_2 schemaFactory;
                        p_2 extensionSchema;
                        k0_2 readerFactory;
                        if (w_2.class.isAssignableFrom(messageType)) {
                            scalarWriter = w0_2.b;
                            fieldType = f0_2.b;
                            schemaFactory = e1_2.d;
                            // The extension schema is set only when a() returns 1; otherwise it is
                            // null.
                            extensionSchema = messageInfo.a() == 1 ? r_2.a : null;
                            readerFactory = m0_2.b;
                        } else {
                            scalarWriter = w0_2.a;
                            fieldType = f0_2.a;
                            // The branches for classes that are not w_2 also depend on a() == 1.
                            // In that case they need r_2.b, and they fail with
                            // IllegalStateException if it is null.
                            if (messageInfo.a() == 1) {
                                schemaFactory = e1_2.b;
                                extensionSchema = r_2.b;
                                if (extensionSchema == null) {
                                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                                }
                            } else {
                                schemaFactory = e1_2.c;
                                extensionSchema = null;
                            }
                            readerFactory = m0_2.a;
                        }
                        // only b1_2 message infos can be turned into a schema here
                        if (!(messageInfo instanceof b1_2)) {
                            h1_2 structuralInfo = (h1_2) messageInfo;
                            throw new NullPointerException();
                        }
                        messageSchema = s0_2.w((b1_2) messageInfo, scalarWriter, fieldType, schemaFactory, extensionSchema, readerFactory);
                    }
                } else {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                }
                d1_2 toschema = messageSchema;
                // If another thread stored a schema first, that one is returned and the one built
                // here is dropped.
                d1_2 schema2 = (d1_2) concurrentHashMap.putIfAbsent(messageType, toschema);
                if (schema2 != null) {
                    toschema = schema2;
                }
                return toschema;
            }
            return schema;
        }
        // Reached only when messageType is null.
        throw new NullPointerException("messageType");
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The generic cast is erased, so any Throwable passes through it unchecked. The declared
        // RuntimeException return only lets callers write "throw rethrow(...)".
        throw (T) t;
    }
}
