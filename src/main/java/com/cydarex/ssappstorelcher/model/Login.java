/*
 * Holds five strings and converts them to and from kotlinx.serialization formats through the
 * nested LoginSerializer. c reads elements by index and marks each one it meets as a bit in
 * seenFields. It then passes the bits and the values to the six-argument constructor, which puts
 * an empty string in every field whose bit is clear. e writes the fields in index order 0 to 4 and
 * may leave out empty-string fields. Companion.serializer returns one shared serializer whose
 * static descriptor both directions use.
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
public final class Login {
    public final String userNm;
    public final String empId;
    public final String deptCd;
    public final String deptNm;
    /**
     * Index 4 in e and c; the fifth string in the static block is authresult, while the first four
     * are upper-case.
     */
    public final String result;

    // Bit n of seenFields is set when element n was present in the decoded input
    public Login(int seenFields, String userNm, String empId, String deptCd, String deptNm, String result) {
        if ((seenFields & 0) != 0) {
            q0_2.w(seenFields, 0, LoginSerializer.descriptor);
            throw null;
        }
        // Example: all five elements present gives seenFields 1+2+4+8+16 = 31 and every field
        // keeps its decoded string; with only index 2 present, seenFields is 4 and only deptCd is
        // kept.
        if ((seenFields & 1) == 0) {
            this.userNm = "";
        } else {
            this.userNm = userNm;
        }
        if ((seenFields & 2) == 0) {
            this.empId = "";
        } else {
            this.empId = empId;
        }
        if ((seenFields & 4) == 0) {
            this.deptCd = "";
        } else {
            this.deptCd = deptCd;
        }
        if ((seenFields & 8) == 0) {
            this.deptNm = "";
        } else {
            this.deptNm = deptNm;
        }
        if ((seenFields & 16) == 0) {
            this.result = "";
        } else {
            this.result = result;
        }
    }

    /**
     * Gives the same result as decoding an empty structure, where seenFields 0 makes each field an
     * empty string.
     */
    public Login() {
        this.userNm = "";
        this.empId = "";
        this.deptCd = "";
        this.deptNm = "";
        this.result = "";
    }

    @Override
    public final int hashCode() {
        // Starts from userNm's hash times 31, threads it through r_2.a for empId, deptCd and
        // deptNm, and adds result's hash last; a null userNm or result throws
        // NullPointerException.
        return this.result.hashCode() + r_2.a(this.deptNm, r_2.a(this.deptCd, r_2.a(this.empId, this.userNm.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return q1_2.a(new StringBuilder("Login(userNm=").append(this.userNm).append(", empId=").append(this.empId).append(", deptCd=")
                .append(this.deptCd).append(", deptNm=").append(this.deptNm).append(", result="), this.result, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Login)) {
            return false;
        }
        // The five fields are checked in declaration order, the same ones hashCode uses, and the
        // first mismatch returns false.
        Login login = (Login) obj;
        if (!i_2.a(this.userNm, login.userNm)) {
            return false;
        }
        if (!i_2.a(this.empId, login.empId)) {
            return false;
        }
        if (!i_2.a(this.deptCd, login.deptCd)) {
            return false;
        }
        if (!i_2.a(this.deptNm, login.deptNm)) {
            return false;
        }
        return i_2.a(this.result, login.result);
    }
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final KSerializer<Login> serializer() {
            // Returns the shared instance rather than building a serializer per call.
            return LoginSerializer.instance;
        }
    }

    public static final class LoginSerializer implements j0_2 {

        public static final LoginSerializer instance = new LoginSerializer();
        public static final o1_2 descriptor;

        @Override
        public final void e(Encoder encoder, Object value) {
            // Throws ClassCastException for any value that is not a Login.
            Login login = (Login) value;
            i_2.e(encoder, "encoder");
            i_2.e(login, "value");
            o1_2 desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            i_2.e(output, "output");
            i_2.e(desc, "serialDesc");
            // Elements still holding their default are written only when the format asks for defaults
            boolean encodeUserNm = output.shouldEncodeElementDefault(desc, 0);
            String userNm = login.userNm;
            // Because of the short-circuit ||, the i_2.a check runs only when the format declines
            // defaults.
            if (encodeUserNm || !i_2.a(userNm, "")) {
                output.encodeStringElement(desc, 0, userNm);
            }
            boolean encodeEmpId = output.shouldEncodeElementDefault(desc, 1);
            String empId = login.empId;
            if (encodeEmpId || !i_2.a(empId, "")) {
                output.encodeStringElement(desc, 1, empId);
            }
            boolean encodeDeptCd = output.shouldEncodeElementDefault(desc, 2);
            String deptCd = login.deptCd;
            if (encodeDeptCd || !i_2.a(deptCd, "")) {
                output.encodeStringElement(desc, 2, deptCd);
            }
            boolean encodeDeptNm = output.shouldEncodeElementDefault(desc, 3);
            String deptNm = login.deptNm;
            if (encodeDeptNm || !i_2.a(deptNm, "")) {
                output.encodeStringElement(desc, 3, deptNm);
            }
            boolean encodeResult = output.shouldEncodeElementDefault(desc, 4);
            String result = login.result;
            if (encodeResult || !i_2.a(result, "")) {
                output.encodeStringElement(desc, 4, result);
            }
            output.endStructure(desc);
        }

        @Override
        public final Object c(Decoder decoder) {
            i_2.e(decoder, "decoder");
            o1_2 desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            input.decodeSequentially();
            boolean reading = true;
            int seenFields = 0;
            String userNm = null;
            String empId = null;
            String deptCd = null;
            String deptNm = null;
            String result = null;
            while (reading) {
                // -1 is CompositeDecoder.DECODE_DONE and ends the loop; elements may come in any
                // order, and a repeated one overwrites its local with the bit already set.
                int index = input.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    userNm = input.decodeStringElement(desc, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    empId = input.decodeStringElement(desc, 1);
                    seenFields |= 2;
                } else if (index == 2) {
                    deptCd = input.decodeStringElement(desc, 2);
                    seenFields |= 4;
                } else if (index == 3) {
                    deptNm = input.decodeStringElement(desc, 3);
                    seenFields |= 8;
                } else {
                    // Every index other than -1 and 0 to 4 lands here and aborts with
                    // UnknownFieldException before endStructure.
                    if (index != 4) {
                        throw new UnknownFieldException(index);
                    }
                    result = input.decodeStringElement(desc, 4);
                    seenFields |= 16;
                }
            }
            input.endStructure(desc);
            // Locals for absent elements are still null here; the constructor replaces them using
            // the clear bits.
            return new Login(seenFields, userNm, empId, deptCd, deptNm, result);
        }

        @Override
        public final SerialDescriptor a() {
            return descriptor;
        }

        @Override
        public final b_2<?>[] b() {
            b2_2 stringSerializer = b2_2.a;
            // Five entries, one per element index, all the same b2_2.a value.
            return new b_2[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final void d() {
        }

        static {
            // instance is already initialized because its declaration precedes this block; the
            // five strings follow indices 0 to 4.
            o1_2 desc = new o1_2("com.cydarex.ssappstorelcher.model.Login", instance, 5);
            desc.l("NAME", true);
            desc.l("EMPID", true);
            desc.l("DEPTCD", true);
            desc.l("DEPTNM", true);
            desc.l("authresult", true);
            descriptor = desc;
        }
    }
}
