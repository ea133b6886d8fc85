package com.google.crypto.tink.shaded.protobuf;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one schema per message class. c is the shared instance.
 */
public final class z0_2 {
    public static final z0_2 c = new z0_2();
    public final ConcurrentHashMap b = new ConcurrentHashMap();
    public final ManifestSchemaFactory a;

    public z0_2() {
        ManifestSchemaFactory infoFactory;
        try {
            infoFactory = new ManifestSchemaFactory();
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, even a checked one, so a failing factory
            // aborts construction.
            throw rethrow(th);
        }
        this.a = infoFactory;
    }

    public final <T> Schema<T> a(Class<T> messageType) {
        // ensures y_2 is initialized
        y_2.a.getClass();
        // A null class is rejected with an NPE naming messageType.
        if (messageType != null) {
            Schema messageSchema;
            ConcurrentHashMap concurrentHashMap = this.b;
            Schema schema = (Schema) concurrentHashMap.get(messageType);
            if (schema == null) {
                ManifestSchemaFactory messageInfoFactory = this.a;
                messageInfoFactory.getClass();
                Class cls = null; // SchemaUtil's GeneratedMessageV3 class, which the lite runtime lacks
                // A class is accepted if it extends w_2, if e1_2.a is null, or if it extends
                // e1_2.a.
                if (GeneratedMessageLite.class.isAssignableFrom(messageType) || cls == null || cls.isAssignableFrom(messageType)) {
                    MessageInfo messageInfo = GeneratedMessageInfoFactory.getInstance().messageInfoFor(messageType);
                    if (messageInfo.isMessageSetWireFormat()) {
                        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
                            messageSchema = MessageSetSchema.newSchema(SchemaUtil.unknownFieldSetLiteSchema(), ExtensionSchemas.lite(), messageInfo.getDefaultInstance());
                        } else {
                            ExtensionSchema extensionSchema = ExtensionSchemas.full();
                            // A non-w_2 message needs r_2.b. Without it no schema can be built.
                            if (extensionSchema == null) {
                                throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                            }
                            messageSchema = MessageSetSchema.newSchema(SchemaUtil.proto2UnknownFieldSetSchema(), extensionSchema, messageInfo.getDefaultInstance());
                        }
                    } else {
                        NewInstanceSchema scalarWriter;
                        ListFieldSchema fieldType;
                        UnknownFieldSchema schemaFactory;
                        ExtensionSchema extensionSchema;
                        MapFieldSchema readerFactory;
                        if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
                            scalarWriter = NewInstanceSchemas.lite();
                            fieldType = ListFieldSchema.lite();
                            schemaFactory = SchemaUtil.unknownFieldSetLiteSchema();
                            // An extension schema is passed only when messageInfo.a() returns 1.
                            // Otherwise it stays null.
                            extensionSchema = messageInfo.getSyntax() == ProtoSyntax.PROTO2 ? ExtensionSchemas.lite() : null;
                            readerFactory = MapFieldSchemas.lite();
                        } else {
                            scalarWriter = NewInstanceSchemas.full();
                            fieldType = ListFieldSchema.full();
                            if (messageInfo.getSyntax() == ProtoSyntax.PROTO2) {
                                schemaFactory = SchemaUtil.proto2UnknownFieldSetSchema();
                                extensionSchema = ExtensionSchemas.full();
                                if (extensionSchema == null) {
                                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                                }
                            } else {
                                schemaFactory = SchemaUtil.proto3UnknownFieldSetSchema();
                                extensionSchema = null;
                            }
                            readerFactory = MapFieldSchemas.full();
                        }
                        // only b1_2 message infos can be turned into a schema here
                        if (!(messageInfo instanceof RawMessageInfo)) {
                            StructuralMessageInfo structuralInfo = (StructuralMessageInfo) messageInfo;
                            throw new NullPointerException();
                        }
                        messageSchema = MessageSchema.newSchemaForRawMessageInfo((RawMessageInfo) messageInfo, scalarWriter, fieldType, schemaFactory, extensionSchema, readerFactory);
                    }
                } else {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                }
                Schema toschema = messageSchema;
                // Two threads may build a schema for the same class at the same time. The first
                // one stored wins, and both callers return that same instance.
                Schema schema2 = (Schema) concurrentHashMap.putIfAbsent(messageType, toschema);
                if (schema2 != null) {
                    toschema = schema2;
                }
                return toschema;
            }
            return schema;
        }
        throw new NullPointerException("messageType");
    }

    /**
     * The unchecked generic cast lets any Throwable leave without a throws clause. It never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
