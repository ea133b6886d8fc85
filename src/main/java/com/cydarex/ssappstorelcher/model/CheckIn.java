package com.cydarex.ssappstorelcher.model;

import ac.c_2;
import ac.d_2;
import ac.e_2;
import ac.f_2;

import bc.b2_2;
import bc.j0_2;
import bc.o1_2;
import bc.q0_2;

import d0.q1_2;

import kb.i_2;

import q3.r_2;

import yb.b_2;
import yb.h_2;
import yb.l_2;

/**
 * Holds eight string elements that are all optional. An element missing from the input becomes an
 * empty string instead of the null the decoder starts with.
 */
@h_2
public final class CheckIn {
    public final String userNm;
    public final String empId;
    public final String deptCd;
    public final String deptNm;
    public final String result;
    public final String delYn;
    public final String downPath;
    public final String semcoDownPath;

    // Bit n of seenFields is set when element n was present in the decoded input
    public CheckIn(int seenFields, String userNm, String empId, String deptCd, String deptNm, String result, String delYn, String downPath, String semcoDownPath) {
        // The required mask is 0, so no element has to be present. Any combination of bits,
        // including none, is accepted.
        if ((seenFields & 0) != 0) {
            q0_2.w(seenFields, 0, CheckInSerializer.descriptor);
            throw null;
        }
        // For example, seenFields 5 (bits 0 and 2) keeps the decoded userNm and deptCd and sets
        // the other six fields to "". Only bits 0 to 7 are read, so higher bits have no effect.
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
     * Gives the same state as decoding an input with no elements: all eight fields are "".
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

    /**
     * Uses the same eight fields as equals, so equal instances get equal hashes. A field added to
     * one must be added to the other.
     */
    @Override
    public final int hashCode() {
        return this.semcoDownPath.hashCode() + r_2.a(this.downPath, r_2.a(this.delYn, r_2.a(this.result, r_2.a(this.deptNm, r_2.a(this.deptCd, r_2.a(this.empId, this.userNm.hashCode() * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return q1_2.a(new StringBuilder("CheckIn(userNm=").append(this.userNm).append(", empId=").append(this.empId).append(", deptCd=")
                .append(this.deptCd).append(", deptNm=").append(this.deptNm).append(", result=").append(this.result).append(", delYn=").append(this.delYn)
                .append(", downPath=").append(this.downPath).append(", semcoDownPath="), this.semcoDownPath, ')');
    }

    /**
     * Compares the fields in declaration order and returns false at the first mismatch.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckIn)) {
            return false;
        }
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
        public final b_2<CheckIn> serializer() {
            return CheckInSerializer.instance;
        }
    }

    /**
     * Element indexes 0 to 7 tie together the descriptor names, the encoder's index arguments, the
     * decoder's cases and the seenFields bits. Reordering any one of them without the others puts
     * values into the wrong fields.
     */
    public static final class CheckInSerializer implements j0_2 {

        /**
         * Static initialisers run in textual order, so this field is already set when the static
         * block below passes it to the descriptor. Moving it below that block would pass null.
         */
        public static final CheckInSerializer instance = new CheckInSerializer();
        public static final o1_2 descriptor;

        /**
         * Elements are written in index order, 0 to 7. After a round trip, a field that held ""
         * looks the same as one that was absent, because an absent element also decodes to "".
         */
        @Override
        public final void e(f_2 encoder, Object value) {
            CheckIn checkIn = (CheckIn) value;
            i_2.e(encoder, "encoder");
            i_2.e(checkIn, "value");
            o1_2 desc = descriptor;
            d_2 output = encoder.b(desc);
            i_2.e(output, "output");
            i_2.e(desc, "serialDesc");
            // Elements still holding their default are written only when the format asks for defaults
            boolean encodeUserNm = output.q(desc);
            String userNm = checkIn.userNm;
            if (encodeUserNm || !i_2.a(userNm, "")) {
                output.o(desc, 0, userNm);
            }
            boolean encodeEmpId = output.q(desc);
            String empId = checkIn.empId;
            if (encodeEmpId || !i_2.a(empId, "")) {
                output.o(desc, 1, empId);
            }
            boolean encodeDeptCd = output.q(desc);
            String deptCd = checkIn.deptCd;
            if (encodeDeptCd || !i_2.a(deptCd, "")) {
                output.o(desc, 2, deptCd);
            }
            boolean encodeDeptNm = output.q(desc);
            String deptNm = checkIn.deptNm;
            if (encodeDeptNm || !i_2.a(deptNm, "")) {
                output.o(desc, 3, deptNm);
            }
            boolean encodeResult = output.q(desc);
            String result = checkIn.result;
            if (encodeResult || !i_2.a(result, "")) {
                output.o(desc, 4, result);
            }
            boolean encodeDelYn = output.q(desc);
            String delYn = checkIn.delYn;
            if (encodeDelYn || !i_2.a(delYn, "")) {
                output.o(desc, 5, delYn);
            }
            boolean encodeDownPath = output.q(desc);
            String downPath = checkIn.downPath;
            if (encodeDownPath || !i_2.a(downPath, "")) {
                output.o(desc, 6, downPath);
            }
            boolean encodeSemcoDownPath = output.q(desc);
            String semcoDownPath = checkIn.semcoDownPath;
            if (encodeSemcoDownPath || !i_2.a(semcoDownPath, "")) {
                output.o(desc, 7, semcoDownPath);
            }
            output.a(desc);
        }

        @Override
        public final Object c(e_2 decoder) {
            i_2.e(decoder, "decoder");
            o1_2 desc = descriptor;
            c_2 input = decoder.b(desc);
            input.p();
            boolean reading = true;
            int seenFields = 0;
            String userNm = null;
            String empId = null;
            String deptCd = null;
            String deptNm = null;
            String result = null;
            String delYn = null;
            String downPath = null;
            String semcoDownPath = null;
            // Elements may arrive in any order, and the loop ends only when the index is -1. If an
            // element appears twice, the later value wins; its bit is already set.
            while (reading) {
                int index = input.m(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        userNm = input.B(desc, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        empId = input.B(desc, 1);
                        seenFields |= 2;
                        continue;
                    case 2:
                        deptCd = input.B(desc, 2);
                        seenFields |= 4;
                        continue;
                    case 3:
                        deptNm = input.B(desc, 3);
                        seenFields |= 8;
                        continue;
                    case 4:
                        result = input.B(desc, 4);
                        seenFields |= 16;
                        continue;
                    case 5:
                        delYn = input.B(desc, 5);
                        seenFields |= 32;
                        continue;
                    case 6:
                        downPath = input.B(desc, 6);
                        seenFields |= 64;
                        continue;
                    case 7:
                        semcoDownPath = input.B(desc, 7);
                        seenFields |= 128;
                        continue;
                    // Any index outside 0 to 7 is rejected, and the index is carried in the
                    // exception.
                    default:
                        throw new l_2(index);
                }
            }
            input.a(desc);
            return new CheckIn(seenFields, userNm, empId, deptCd, deptNm, result, delYn, downPath, semcoDownPath);
        }

        @Override
        public final zb.e_2 a() {
            return descriptor;
        }

        /**
         * One entry per element, in index order. The length must stay 8 to match the descriptor.
         */
        @Override
        public final b_2<?>[] b() {
            b2_2 stringSerializer = b2_2.a;
            return new b_2[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final void d() {
        }

        static {
            // Serial names differ from field names: userNm travels as "name" and result as
            // "authresult". Every element is declared with true, in line with the constructor's
            // required mask of 0.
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
