/*
 * Holds eight strings that must all be present, and converts them to and from
 * kotlinx.serialization formats through the nested MessageSerializer. c reads elements by index
 * and sets bit n of seenFields for each element n it meets. It then passes the bits with the
 * values to the constructor, which does not finish unless all eight bits are set. e writes every
 * field unconditionally in index order, and no field has an empty-string fallback.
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

import q3.r_2;

import yb.b_2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

@Serializable
public final class Message {
    public static final Companion Companion = new Companion();
    /**
     * Fields are declared in a different order from the element indices; index order, used by the
     * constructor, e and c, is msgId, msgType, regUser, sendYN, receiveId, regdate, title,
     * content.
     */
    public final String content;
    public final String msgId;
    public final String msgType;
    public final String receiveId;
    public final String regUser;
    public final String regdate;
    public final String sendYN;
    public final String title;

    // All eight elements are required, so every bit of seenFields must be set
    public Message(int seenFields, String msgId, String msgType, String regUser, String sendYN, String receiveId, String regdate, String title, String content) {
        // Example: input lacking the element at index 7 gives seenFields 127; 127 & 0xff is 127,
        // not 255, so q0_2.w is called and construction does not complete.
        if (255 != (seenFields & 0xff)) {
            q0_2.w(seenFields, 255, MessageSerializer.descriptor);
            throw null;
        }
        // Values are stored as given, with no empty-string fallback; the parameter order here
        // follows index order, not declaration order.
        this.msgId = msgId;
        this.msgType = msgType;
        this.regUser = regUser;
        this.sendYN = sendYN;
        this.receiveId = receiveId;
        this.regdate = regdate;
        this.title = title;
        this.content = content;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from msgId's hash times 31, threads it through r_2.a for the next six fields in
        // index order, and adds content's hash last; a null msgId or content throws
        // NullPointerException.
        return this.content.hashCode() + r_2.a(this.title, r_2.a(this.regdate, r_2.a(this.receiveId, r_2.a(this.sendYN, r_2.a(this.regUser, r_2.a(this.msgType, this.msgId.hashCode() * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Labels and values follow index order; the builder, content and the closing parenthesis
        // go to q1_2.a last.
        StringBuilder sb = new StringBuilder("Message(msgId=");
        sb.append(this.msgId);
        sb.append(", msgType=");
        sb.append(this.msgType);
        sb.append(", regUser=");
        sb.append(this.regUser);
        sb.append(", sendYN=");
        sb.append(this.sendYN);
        sb.append(", receiveId=");
        sb.append(this.receiveId);
        sb.append(", regdate=");
        sb.append(this.regdate);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", content=");
        return q1_2.a(sb, this.content, ')');
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message)) {
            return false;
        }
        // The eight fields are compared in index order, the same set hashCode uses; the first
        // mismatch returns false.
        Message message = (Message) obj;
        if (!i_2.a(this.msgId, message.msgId)) {
            return false;
        }
        if (!i_2.a(this.msgType, message.msgType)) {
            return false;
        }
        if (!i_2.a(this.regUser, message.regUser)) {
            return false;
        }
        if (!i_2.a(this.sendYN, message.sendYN)) {
            return false;
        }
        if (!i_2.a(this.receiveId, message.receiveId)) {
            return false;
        }
        if (!i_2.a(this.regdate, message.regdate)) {
            return false;
        }
        if (!i_2.a(this.title, message.title)) {
            return false;
        }
        return i_2.a(this.content, message.content);
    }

    public static final class Companion {
        public final KSerializer<Message> serializer() {
            // Returns the shared instance, whose descriptor is built once in the static block.
            return MessageSerializer.instance;
        }
    }

    public static final class MessageSerializer implements j0_2 {
        public static final MessageSerializer instance = new MessageSerializer();
        public static final o1_2 descriptor;

        static {
            // instance is set before this runs because its declaration comes first; each of the
            // eight strings passes false, in step with the constructor demanding every bit.
            o1_2 desc = new o1_2("com.cydarex.ssappstorelcher.model.Message", instance, 8);
            desc.l("MSG_ID", false);
            desc.l("MSG_TYPE", false);
            desc.l("REGUSER", false);
            desc.l("SEND_YN", false);
            desc.l("RECEIVE_ID", false);
            desc.l("REGDATE", false);
            desc.l("TITLE", false);
            desc.l("CONTENT", false);
            descriptor = desc;
        }

        @Override
        public final SerialDescriptor a() {
            return descriptor;
        }

        @Override
        public final b_2<?>[] b() {
            // Eight entries in index order, each the same b2_2.a value.
            b2_2 stringSerializer = b2_2.a;
            return new b_2[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final Object c(Decoder decoder) {
            i_2.e(decoder, "decoder");
            o1_2 desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            input.decodeSequentially();
            boolean reading = true;
            // Each case ORs in 1 << index; after the loop, any element that never arrived leaves
            // its bit clear and its local null.
            int seenFields = 0;
            String msgId = null;
            String msgType = null;
            String regUser = null;
            String sendYN = null;
            String receiveId = null;
            String regdate = null;
            String title = null;
            String content = null;
            while (reading) {
                // -1 (CompositeDecoder.DECODE_DONE) ends the loop; elements may arrive in any
                // order, and a repeated index overwrites the earlier value.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        msgId = input.decodeStringElement(desc, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        msgType = input.decodeStringElement(desc, 1);
                        seenFields |= 2;
                        continue;
                    case 2:
                        regUser = input.decodeStringElement(desc, 2);
                        seenFields |= 4;
                        continue;
                    case 3:
                        sendYN = input.decodeStringElement(desc, 3);
                        seenFields |= 8;
                        continue;
                    case 4:
                        receiveId = input.decodeStringElement(desc, 4);
                        seenFields |= 16;
                        continue;
                    case 5:
                        regdate = input.decodeStringElement(desc, 5);
                        seenFields |= 32;
                        continue;
                    case 6:
                        title = input.decodeStringElement(desc, 6);
                        seenFields |= 64;
                        continue;
                    case 7:
                        content = input.decodeStringElement(desc, 7);
                        seenFields |= 128;
                        continue;
                    default:
                        // Any index outside 0 to 7 aborts with UnknownFieldException before
                        // endStructure.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(desc);
            // Missing elements are caught by the constructor's bit check, not here.
            return new Message(seenFields, msgId, msgType, regUser, sendYN, receiveId, regdate, title, content);
        }

        @Override
        public final void e(Encoder encoder, Object value) {
            // Throws ClassCastException when value is not a Message.
            Message message = (Message) value;
            i_2.e(encoder, "encoder");
            i_2.e(message, "value");
            o1_2 desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            i_2.e(output, "output");
            i_2.e(desc, "serialDesc");
            // There is no shouldEncodeElementDefault check, so every element is written in index
            // order even when empty, and the output always carries all eight.
            output.encodeStringElement(desc, 0, message.msgId);
            output.encodeStringElement(desc, 1, message.msgType);
            output.encodeStringElement(desc, 2, message.regUser);
            output.encodeStringElement(desc, 3, message.sendYN);
            output.encodeStringElement(desc, 4, message.receiveId);
            output.encodeStringElement(desc, 5, message.regdate);
            output.encodeStringElement(desc, 6, message.title);
            output.encodeStringElement(desc, 7, message.content);
            output.endStructure(desc);
        }

        @Override
        public final void d() {
        }
    }
}
