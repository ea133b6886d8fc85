/*
 * Holds eight strings and converts them to and from kotlinx.serialization formats through the
 * nested CheckInSerializer. Decoding in c reads elements by index into locals and sets one bit in
 * seenFields for each element it meets. It then hands the bits and the values to the nine-argument
 * constructor, which stores an empty string for every field whose bit is clear. Encoding in e
 * walks the same indices 0 to 7 in order and may leave out fields that hold the empty string.
 * Companion.serializer hands out one shared serializer, and both directions pass the static
 * descriptor, built at class load, to the encoder and decoder.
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
public final class CheckIn {
    public final String userNm;
    public final String empId;
    public final String deptCd;
    public final String deptNm;
    /**
     * Index 4 in both e and c; the fifth string registered in the static block is authresult
     * rather than this field's name.
     */
    public final String result;
    public final String delYn;
    public final String downPath;
    public final String semcoDownPath;

    // Bit n of seenFields is set when element n was present in the decoded input
    public CheckIn(int seenFields, String userNm, String empId, String deptCd, String deptNm, String result, String delYn, String downPath, String semcoDownPath) {
        if ((seenFields & 0) != 0) {
            q0_2.w(seenFields, 0, CheckInSerializer.descriptor);
            throw null;
        }
        // Example: input carrying only the elements at indices 0 and 4 yields seenFields 1 | 16 =
        // 17, so userNm and result take the decoded strings while the other six fields fall back
        // to the empty string.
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
        if ((seenFields & 32) == 0) {
            this.delYn = "";
        } else {
            this.delYn = delYn;
        }
        if ((seenFields & 64) == 0) {
            this.downPath = "";
        } else {
            this.downPath = downPath;
        }
        if ((seenFields & 128) == 0) {
            this.semcoDownPath = "";
        } else {
            this.semcoDownPath = semcoDownPath;
        }
    }

    /**
     * Gives the same result as decoding an empty structure, where seenFields 0 sends every field
     * of the other constructor to the empty string.
     */
    public CheckIn() {
        this.userNm = "";
        this.empId = "";
        this.deptCd = "";
        this.deptNm = "";
        this.result = "";
        this.delYn = "";
        this.downPath = "";
        this.semcoDownPath = "";
    }

    @Override
    public final int hashCode() {
        // Seeds with userNm's hash times 31, threads the running value through nested r_2.a calls
        // for the next six fields in declaration order, and adds semcoDownPath's hash last; userNm
        // and semcoDownPath are dereferenced directly, so a null in either throws
        // NullPointerException.
        return this.semcoDownPath.hashCode() + r_2.a(this.downPath, r_2.a(this.delYn, r_2.a(this.result, r_2.a(this.deptNm, r_2.a(this.deptCd, r_2.a(this.empId, this.userNm.hashCode() * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Appends each label and value in declaration order, then hands the builder, the last
        // field and the closing parenthesis to q1_2.a.
        return q1_2.a(new StringBuilder("CheckIn(userNm=").append(this.userNm).append(", empId=").append(this.empId).append(", deptCd=")
                .append(this.deptCd).append(", deptNm=").append(this.deptNm).append(", result=").append(this.result).append(", delYn=").append(this.delYn)
                .append(", downPath=").append(this.downPath).append(", semcoDownPath="), this.semcoDownPath, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckIn)) {
            return false;
        }
        // The cast cannot fail after the instanceof test; the eight fields are then checked in
        // declaration order, the same fields hashCode uses, and the first mismatch returns false.
        CheckIn checkIn = (CheckIn) obj;
        if (!i_2.a(this.userNm, checkIn.userNm)) {
            return false;
        }
        if (!i_2.a(this.empId, checkIn.empId)) {
            return false;
        }
        if (!i_2.a(this.deptCd, checkIn.deptCd)) {
            return false;
        }
        if (!i_2.a(this.deptNm, checkIn.deptNm)) {
            return false;
        }
        if (!i_2.a(this.result, checkIn.result)) {
            return false;
        }
        if (!i_2.a(this.delYn, checkIn.delYn)) {
            return false;
        }
        if (!i_2.a(this.downPath, checkIn.downPath)) {
            return false;
        }
        return i_2.a(this.semcoDownPath, checkIn.semcoDownPath);
    }
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Returns the one shared instance, so every caller gets the same serializer and the same
         * descriptor.
         */
        public final KSerializer<CheckIn> serializer() {
            return CheckInSerializer.instance;
        }
    }

    public static final class CheckInSerializer implements j0_2 {

        public static final CheckInSerializer instance = new CheckInSerializer();
        /**
         * Assigned once in the static block below; e, c and a all hand this same object to the
         * encoder or decoder, so its element order must match the indices used there.
         */
        public static final o1_2 descriptor;

        @Override
        public final void e(Encoder encoder, Object value) {
            // Throws ClassCastException when value is not a CheckIn, before any output is started.
            CheckIn checkIn = (CheckIn) value;
            i_2.e(encoder, "encoder");
            i_2.e(checkIn, "value");
            o1_2 desc = descriptor;
            // This call and endStructure at the end bracket all element writes, which go through
            // output rather than encoder.
            CompositeEncoder output = encoder.beginStructure(desc);
            i_2.e(output, "output");
            i_2.e(desc, "serialDesc");
            // Elements still holding their default are written only when the format asks for defaults
            boolean encodeUserNm = output.shouldEncodeElementDefault(desc, 0);
            String userNm = checkIn.userNm;
            // Because of the short-circuit ||, the i_2.a test only runs when the format declines
            // defaults.
            if (encodeUserNm || !i_2.a(userNm, "")) {
                output.encodeStringElement(desc, 0, userNm);
            }
            boolean encodeEmpId = output.shouldEncodeElementDefault(desc, 1);
            String empId = checkIn.empId;
            if (encodeEmpId || !i_2.a(empId, "")) {
                output.encodeStringElement(desc, 1, empId);
            }
            boolean encodeDeptCd = output.shouldEncodeElementDefault(desc, 2);
            String deptCd = checkIn.deptCd;
            if (encodeDeptCd || !i_2.a(deptCd, "")) {
                output.encodeStringElement(desc, 2, deptCd);
            }
            boolean encodeDeptNm = output.shouldEncodeElementDefault(desc, 3);
            String deptNm = checkIn.deptNm;
            if (encodeDeptNm || !i_2.a(deptNm, "")) {
                output.encodeStringElement(desc, 3, deptNm);
            }
            boolean encodeResult = output.shouldEncodeElementDefault(desc, 4);
            String result = checkIn.result;
            if (encodeResult || !i_2.a(result, "")) {
                output.encodeStringElement(desc, 4, result);
            }
            boolean encodeDelYn = output.shouldEncodeElementDefault(desc, 5);
            String delYn = checkIn.delYn;
            if (encodeDelYn || !i_2.a(delYn, "")) {
                output.encodeStringElement(desc, 5, delYn);
            }
            boolean encodeDownPath = output.shouldEncodeElementDefault(desc, 6);
            String downPath = checkIn.downPath;
            if (encodeDownPath || !i_2.a(downPath, "")) {
                output.encodeStringElement(desc, 6, downPath);
            }
            boolean encodeSemcoDownPath = output.shouldEncodeElementDefault(desc, 7);
            String semcoDownPath = checkIn.semcoDownPath;
            if (encodeSemcoDownPath || !i_2.a(semcoDownPath, "")) {
                output.encodeStringElement(desc, 7, semcoDownPath);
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
            // Each case below ORs in 1 << index, so bit n means element n arrived; a local stays
            // null when its element never arrives, and the constructor then ignores it.
            int seenFields = 0;
            String userNm = null;
            String empId = null;
            String deptCd = null;
            String deptNm = null;
            String result = null;
            String delYn = null;
            String downPath = null;
            String semcoDownPath = null;
            while (reading) {
                // Returns -1 (CompositeDecoder.DECODE_DONE) once the structure has no more
                // elements; indices may arrive in any order, and a repeated index overwrites the
                // earlier local while its bit stays set.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        userNm = input.decodeStringElement(desc, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        empId = input.decodeStringElement(desc, 1);
                        seenFields |= 2;
                        continue;
                    case 2:
                        deptCd = input.decodeStringElement(desc, 2);
                        seenFields |= 4;
                        continue;
                    case 3:
                        deptNm = input.decodeStringElement(desc, 3);
                        seenFields |= 8;
                        continue;
                    case 4:
                        result = input.decodeStringElement(desc, 4);
                        seenFields |= 16;
                        continue;
                    case 5:
                        delYn = input.decodeStringElement(desc, 5);
                        seenFields |= 32;
                        continue;
                    case 6:
                        downPath = input.decodeStringElement(desc, 6);
                        seenFields |= 64;
                        continue;
                    case 7:
                        semcoDownPath = input.decodeStringElement(desc, 7);
                        seenFields |= 128;
                        continue;
                    default:
                        // Any index outside 0 to 7 aborts decoding with UnknownFieldException,
                        // before endStructure runs.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(desc);
            // The bits, not the null locals, decide which fields keep decoded values.
            return new CheckIn(seenFields, userNm, empId, deptCd, deptNm, result, delYn, downPath, semcoDownPath);
        }

        @Override
        public final SerialDescriptor a() {
            // Returns the same static descriptor that e and c use.
            return descriptor;
        }

        @Override
        public final b_2<?>[] b() {
            // One entry per element, eight in all, in index order, each the same b2_2.a value.
            b2_2 stringSerializer = b2_2.a;
            return new b_2[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final void d() {
        }

        static {
            // instance is already set here because its declaration comes before this block; the
            // eight strings follow index order 0 to 7, and each passes true, in step with fields
            // that fall back to an empty string when absent.
            o1_2 desc = new o1_2("com.cydarex.ssappstorelcher.model.CheckIn", instance, 8);
            desc.l("name", true);
            desc.l("empid", true);
            desc.l("deptcd", true);
            desc.l("deptnm", true);
            desc.l("authresult", true);
            desc.l("delyn", true);
            desc.l("downpath", true);
            desc.l("semcodownpath", true);
            descriptor = desc;
        }
    }
}
