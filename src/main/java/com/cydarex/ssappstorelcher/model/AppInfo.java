/*
 * Holds one app entry as nineteen final string and number fields plus a mutable action value, with
 * value equality, hashing and a readable string over all twenty. A kotlinx.serialization
 * serializer maps the nineteen data fields to uppercase keys such as APP_ID, each optional: when
 * decoding, an absent key becomes "" or 0, and when encoding, a field equal to that default is
 * left out unless the format asks for defaults. Action has no serial key, so it is never written,
 * and each decoded instance starts with action 3.
 */
package com.cydarex.ssappstorelcher.model;

import actions.ActionNames;

import kotlin.jvm.internal.Intrinsics;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import runtime.Hashing;

import util.Hashes;

@Serializable
public final class AppInfo {
    /**
     * Gives callers access to the single shared serializer instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * The nineteen final fields are declared in the same order as serial element indices 0 to 18,
     * and hashCode, equals, toString and the serializer all walk them in that order.
     */
    public final String appId;
    public final String appName;
    public final String versionName;
    public final String filePath;
    public final int notiNo;
    public final long fileSize;
    public final String icon;
    public final String image1;
    public final String image2;
    public final String image3;
    public final String image4;
    public final String category;
    public final String appDesc;
    public final String reguser;
    public final String regdate;
    public final int downCnt;
    public final String packageName;
    public final String categoryFlag;
    public final String dispYn;
    // Action value; 3 is the default
    public int action;

    /**
     * Every field gets its serial default, "" or 0, with action 3: the same values the decoding
     * constructor uses for absent keys, so encoding this instance without defaults writes an empty
     * structure.
     */
    public AppInfo() {
        this("", "", "", "", 0, 0L, "", "", "", "", "", "", "", "", "", 0, "", "", "", 3);
    }

    @Override
    public final int hashCode() {
        // Starts from appId, which must not be null here because its hashCode is called directly,
        // then folds in each later field in declaration order, passing the running value and the
        // multiplier 31 to Hashes.combine for each object field.
        int hash = appId.hashCode() * 31;
        hash = Hashes.combine(appName, hash, 31);
        hash = Hashes.combine(versionName, hash, 31);
        // Int fields such as notiNo are added straight to the running value, which is then
        // multiplied by 31 before the next field is folded in.
        hash = (Hashes.combine(filePath, hash, 31) + notiNo) * 31;
        // fileSize is reduced to an int by XORing its high 32 bits into its low ones; for
        // 0x100000002 that gives 1 ^ 2 = 3, which is added before the multiply that feeds the icon
        // step.
        hash = Hashes.combine(icon, (hash + (int) (fileSize ^ fileSize >>> 32)) * 31, 31);
        hash = Hashes.combine(image1, hash, 31);
        hash = Hashes.combine(image2, hash, 31);
        hash = Hashes.combine(image3, hash, 31);
        hash = Hashes.combine(image4, hash, 31);
        hash = Hashes.combine(category, hash, 31);
        hash = Hashes.combine(appDesc, hash, 31);
        hash = Hashes.combine(reguser, hash, 31);
        hash = (Hashes.combine(regdate, hash, 31) + downCnt) * 31;
        hash = Hashes.combine(packageName, hash, 31);
        hash = Hashes.combine(categoryFlag, hash, 31);
        hash = Hashes.combine(dispYn, hash, 31);
        // Action goes in last, through Hashing.hash, and is added rather than multiplied; since
        // equals also checks action, a field added to one method must be added to the other.
        return Hashing.hash(action) + hash;
    }

    // Used by the deserializer: each bit of seen marks a field that was present in the input
    public AppInfo(int seen, String appId, String appName, String versionName, String filePath, int notiNo,
            long fileSize, String icon, String image1, String image2, String image3, String image4, String category,
            String appDesc, String reguser, String regdate, int downCnt, String packageName, String categoryFlag,
            String dispYn) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, AppInfoSerializer.descriptor);
            throw null;
        }
        // Bit n of seen stands for serial element n, so 1 is appId and 0x20 is fileSize; a clear
        // bit gives the field its default in place of the null or 0 placeholder the decoder
        // passed.
        if ((seen & 1) == 0) {
            this.appId = "";
        } else {
            this.appId = appId;
        }
        if ((seen & 2) == 0) {
            this.appName = "";
        } else {
            this.appName = appName;
        }
        if ((seen & 4) == 0) {
            this.versionName = "";
        } else {
            this.versionName = versionName;
        }
        if ((seen & 8) == 0) {
            this.filePath = "";
        } else {
            this.filePath = filePath;
        }
        if ((seen & 0x10) == 0) {
            this.notiNo = 0;
        } else {
            this.notiNo = notiNo;
        }
        // fileSize is element 5, bit 0x20; when APP_FILESIZE is absent it becomes 0L.
        this.fileSize = (seen & 0x20) == 0 ? 0L : fileSize;
        if ((seen & 0x40) == 0) {
            this.icon = "";
        } else {
            this.icon = icon;
        }
        if ((seen & 0x80) == 0) {
            this.image1 = "";
        } else {
            this.image1 = image1;
        }
        if ((seen & 0x100) == 0) {
            this.image2 = "";
        } else {
            this.image2 = image2;
        }
        if ((seen & 0x200) == 0) {
            this.image3 = "";
        } else {
            this.image3 = image3;
        }
        if ((seen & 0x400) == 0) {
            this.image4 = "";
        } else {
            this.image4 = image4;
        }
        if ((seen & 0x800) == 0) {
            this.category = "";
        } else {
            this.category = category;
        }
        if ((seen & 0x1000) == 0) {
            this.appDesc = "";
        } else {
            this.appDesc = appDesc;
        }
        if ((seen & 0x2000) == 0) {
            this.reguser = "";
        } else {
            this.reguser = reguser;
        }
        if ((seen & 0x4000) == 0) {
            this.regdate = "";
        } else {
            this.regdate = regdate;
        }
        if ((seen & 0x8000) == 0) {
            this.downCnt = 0;
        } else {
            this.downCnt = downCnt;
        }
        if ((seen & 0x10000) == 0) {
            this.packageName = "";
        } else {
            this.packageName = packageName;
        }
        if ((seen & 0x20000) == 0) {
            this.categoryFlag = "";
        } else {
            this.categoryFlag = categoryFlag;
        }
        if ((seen & 0x40000) == 0) {
            this.dispYn = "";
        } else {
            this.dispYn = dispYn;
        }
        // Action has no serial element, so each decoded instance gets 3 regardless of the action
        // value the encoded instance had.
        this.action = 3;
    }

    /**
     * Stores each argument as given, including action; appId must be non-null for hashCode to
     * work.
     */
    public AppInfo(String appId, String appName, String versionName, String filePath, int notiNo, long fileSize,
            String icon, String image1, String image2, String image3, String image4, String category, String appDesc,
            String reguser, String regdate, int downCnt, String packageName, String categoryFlag, String dispYn,
            int action) {
        this.appId = appId;
        this.appName = appName;
        this.versionName = versionName;
        this.filePath = filePath;
        this.notiNo = notiNo;
        this.fileSize = fileSize;
        this.icon = icon;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.category = category;
        this.appDesc = appDesc;
        this.reguser = reguser;
        this.regdate = regdate;
        this.downCnt = downCnt;
        this.packageName = packageName;
        this.categoryFlag = categoryFlag;
        this.dispYn = dispYn;
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppInfo)) {
            return false;
        }
        AppInfo info = (AppInfo) other;
        // Object fields are compared with Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise uses equals; primitive fields use ==, and the first difference returns false.
        if (!Intrinsics.areEqual(appId, info.appId)) {
            return false;
        }
        if (!Intrinsics.areEqual(appName, info.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(versionName, info.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(filePath, info.filePath)) {
            return false;
        }
        if (notiNo != info.notiNo) {
            return false;
        }
        if (fileSize != info.fileSize) {
            return false;
        }
        if (!Intrinsics.areEqual(icon, info.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(image1, info.image1)) {
            return false;
        }
        if (!Intrinsics.areEqual(image2, info.image2)) {
            return false;
        }
        if (!Intrinsics.areEqual(image3, info.image3)) {
            return false;
        }
        if (!Intrinsics.areEqual(image4, info.image4)) {
            return false;
        }
        if (!Intrinsics.areEqual(category, info.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(appDesc, info.appDesc)) {
            return false;
        }
        if (!Intrinsics.areEqual(reguser, info.reguser)) {
            return false;
        }
        if (!Intrinsics.areEqual(regdate, info.regdate)) {
            return false;
        }
        if (downCnt != info.downCnt) {
            return false;
        }
        if (!Intrinsics.areEqual(packageName, info.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryFlag, info.categoryFlag)) {
            return false;
        }
        if (!Intrinsics.areEqual(dispYn, info.dispYn)) {
            return false;
        }
        // Action is part of equality, so changing it on an instance changes which instances it
        // equals.
        return action == info.action;
    }

    @Override
    public final String toString() {
        // Action is printed through ActionNames.nameOf rather than as its raw number.
        return "AppInfo(appId=" + appId + ", appName=" + appName + ", versionName=" + versionName + ", filePath="
                + filePath + ", notiNo=" + notiNo + ", fileSize=" + fileSize + ", icon=" + icon + ", image1=" + image1
                + ", image2=" + image2 + ", image3=" + image3 + ", image4=" + image4 + ", category=" + category
                + ", appDesc=" + appDesc + ", reguser=" + reguser + ", regdate=" + regdate + ", downCnt=" + downCnt
                + ", packageName=" + packageName + ", categoryFlag=" + categoryFlag + ", dispYn=" + dispYn
                + ", action=" + ActionNames.nameOf(action) + ")";
    }

    /**
     * Converts AppInfo to and from any kotlinx.serialization format; the element indices set by
     * the descriptor must agree with childSerializers, the decode switch and the encode calls.
     */
    public static final class AppInfoSerializer implements GeneratedSerializer {
        public static final AppInfoSerializer instance;
        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Each slot gives the value type for its element index: String everywhere except 4
            // (notiNo) and 15 (downCnt), which are Int, and 5 (fileSize), which is Long.
            KSerializer[] serializers = new KSerializer[19];
            StringSerializer string = StringSerializer.INSTANCE;
            serializers[0] = string;
            serializers[1] = string;
            serializers[2] = string;
            serializers[3] = string;
            IntSerializer integer = IntSerializer.INSTANCE;
            serializers[4] = integer;
            serializers[5] = LongSerializer.INSTANCE;
            serializers[6] = string;
            serializers[7] = string;
            serializers[8] = string;
            serializers[9] = string;
            serializers[10] = string;
            serializers[11] = string;
            serializers[12] = string;
            serializers[13] = string;
            serializers[14] = string;
            serializers[15] = integer;
            serializers[16] = string;
            serializers[17] = string;
            serializers[18] = string;
            return serializers;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor desc = descriptor;
            // Opens the AppInfo structure; the matching endStructure comes after the loop has
            // consumed every element.
            CompositeDecoder input = decoder.beginStructure(desc);

            // Its result is not used, so elements are always read through the index loop below,
            // which accepts keys in any order.
            input.decodeSequentially();

            // Placeholders; any field whose bit stays clear is replaced by its default in the
            // constructor, so these nulls never reach the object.
            int seen = 0;
            int notiNo = 0;
            int downCnt = 0;
            String appId = null;
            String appName = null;
            String versionName = null;
            String filePath = null;
            String icon = null;
            String image1 = null;
            String image2 = null;
            String image3 = null;
            String image4 = null;
            String category = null;
            String appDesc = null;
            String reguser = null;
            String regdate = null;
            String packageName = null;
            String categoryFlag = null;
            String dispYn = null;
            long fileSize = 0L;

            boolean reading = true;

            while (reading) {
                // Yields the index of the next key in the input, or -1 once the structure ends; an
                // index outside 0 to 18 raises UnknownFieldException, and a repeated key
                // overwrites the earlier value.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        appId = input.decodeStringElement(desc, 0);
                        // Each case sets bit 1 << index, so case 18 sets 0x40000.
                        seen |= 1;
                        break;
                    case 1:
                        appName = input.decodeStringElement(desc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        versionName = input.decodeStringElement(desc, 2);
                        seen |= 4;
                        break;
                    case 3:
                        filePath = input.decodeStringElement(desc, 3);
                        seen |= 8;
                        break;
                    case 4:
                        notiNo = input.decodeIntElement(desc, 4);
                        seen |= 0x10;
                        break;
                    case 5:
                        fileSize = input.decodeLongElement(desc, 5);
                        seen |= 0x20;
                        break;
                    case 6:
                        icon = input.decodeStringElement(desc, 6);
                        seen |= 0x40;
                        break;
                    case 7:
                        image1 = input.decodeStringElement(desc, 7);
                        seen |= 0x80;
                        break;
                    case 8:
                        image2 = input.decodeStringElement(desc, 8);
                        seen |= 0x100;
                        break;
                    case 9:
                        image3 = input.decodeStringElement(desc, 9);
                        seen |= 0x200;
                        break;
                    case 10:
                        image4 = input.decodeStringElement(desc, 10);
                        seen |= 0x400;
                        break;
                    case 11:
                        category = input.decodeStringElement(desc, 11);
                        seen |= 0x800;
                        break;
                    case 12:
                        appDesc = input.decodeStringElement(desc, 12);
                        seen |= 0x1000;
                        break;
                    case 13:
                        reguser = input.decodeStringElement(desc, 13);
                        seen |= 0x2000;
                        break;
                    case 14:
                        regdate = input.decodeStringElement(desc, 14);
                        seen |= 0x4000;
                        break;
                    case 15:
                        downCnt = input.decodeIntElement(desc, 15);
                        seen |= 0x8000;
                        break;
                    case 16:
                        packageName = input.decodeStringElement(desc, 16);
                        seen |= 0x10000;
                        break;
                    case 17:
                        categoryFlag = input.decodeStringElement(desc, 17);
                        seen |= 0x20000;
                        break;
                    case 18:
                        dispYn = input.decodeStringElement(desc, 18);
                        seen |= 0x40000;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            input.endStructure(desc);
            // The seen mask goes along so the constructor can tell absent keys from present ones.
            return new AppInfo(seen, appId, appName, versionName, filePath, notiNo, fileSize, icon, image1, image2,
                    image3, image4, category, appDesc, reguser, regdate, downCnt, packageName, categoryFlag, dispYn);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            // The value must be an AppInfo, or the cast throws ClassCastException.
            AppInfo info = (AppInfo) value;
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);

            // A field is written when defaults are to be encoded or it differs from its default
            if (output.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(info.appId, "")) {
                output.encodeStringElement(desc, 0, info.appId);
            }

            // With defaults off, an appName of "" is omitted; decoding then leaves bit 2 clear and
            // restores "", so the value survives the round trip.
            if (output.shouldEncodeElementDefault(desc, 1) || !Intrinsics.areEqual(info.appName, "")) {
                output.encodeStringElement(desc, 1, info.appName);
            }

            if (output.shouldEncodeElementDefault(desc, 2) || !Intrinsics.areEqual(info.versionName, "")) {
                output.encodeStringElement(desc, 2, info.versionName);
            }

            if (output.shouldEncodeElementDefault(desc, 3) || !Intrinsics.areEqual(info.filePath, "")) {
                output.encodeStringElement(desc, 3, info.filePath);
            }

            // Numeric fields are tested against 0 instead of "".
            if (output.shouldEncodeElementDefault(desc, 4) || info.notiNo != 0) {
                output.encodeIntElement(desc, 4, info.notiNo);
            }

            if (output.shouldEncodeElementDefault(desc, 5) || info.fileSize != 0L) {
                output.encodeLongElement(desc, 5, info.fileSize);
            }

            if (output.shouldEncodeElementDefault(desc, 6) || !Intrinsics.areEqual(info.icon, "")) {
                output.encodeStringElement(desc, 6, info.icon);
            }

            if (output.shouldEncodeElementDefault(desc, 7) || !Intrinsics.areEqual(info.image1, "")) {
                output.encodeStringElement(desc, 7, info.image1);
            }

            if (output.shouldEncodeElementDefault(desc, 8) || !Intrinsics.areEqual(info.image2, "")) {
                output.encodeStringElement(desc, 8, info.image2);
            }

            if (output.shouldEncodeElementDefault(desc, 9) || !Intrinsics.areEqual(info.image3, "")) {
                output.encodeStringElement(desc, 9, info.image3);
            }

            if (output.shouldEncodeElementDefault(desc, 10) || !Intrinsics.areEqual(info.image4, "")) {
                output.encodeStringElement(desc, 10, info.image4);
            }

            if (output.shouldEncodeElementDefault(desc, 11) || !Intrinsics.areEqual(info.category, "")) {
                output.encodeStringElement(desc, 11, info.category);
            }

            if (output.shouldEncodeElementDefault(desc, 12) || !Intrinsics.areEqual(info.appDesc, "")) {
                output.encodeStringElement(desc, 12, info.appDesc);
            }

            if (output.shouldEncodeElementDefault(desc, 13) || !Intrinsics.areEqual(info.reguser, "")) {
                output.encodeStringElement(desc, 13, info.reguser);
            }

            if (output.shouldEncodeElementDefault(desc, 14) || !Intrinsics.areEqual(info.regdate, "")) {
                output.encodeStringElement(desc, 14, info.regdate);
            }

            if (output.shouldEncodeElementDefault(desc, 15) || info.downCnt != 0) {
                output.encodeIntElement(desc, 15, info.downCnt);
            }

            if (output.shouldEncodeElementDefault(desc, 16) || !Intrinsics.areEqual(info.packageName, "")) {
                output.encodeStringElement(desc, 16, info.packageName);
            }

            if (output.shouldEncodeElementDefault(desc, 17) || !Intrinsics.areEqual(info.categoryFlag, "")) {
                output.encodeStringElement(desc, 17, info.categoryFlag);
            }

            if (output.shouldEncodeElementDefault(desc, 18) || !Intrinsics.areEqual(info.dispYn, "")) {
                output.encodeStringElement(desc, 18, info.dispYn);
            }

            // Action is not written, because the descriptor has no element for it.
            output.endStructure(desc);
        }

        static {
            AppInfoSerializer rd = new AppInfoSerializer();
            instance = rd;
            // The serial name and the element count of nineteen must match the elements added
            // below, whose order sets indices 0 to 18.
            PluginGeneratedSerialDescriptor res = new PluginGeneratedSerialDescriptor("com.cydarex.ssappstorelcher.model.AppInfo", rd, 19);
            // These names are the keys in encoded form, so appId travels as APP_ID, versionName as
            // APP_VER and icon as ICON_FILEPATH; the true flag marks each element optional, so a
            // missing key falls back to a default instead of failing.
            res.addElement("APP_ID", true);
            res.addElement("APP_NAME", true);
            res.addElement("APP_VER", true);
            res.addElement("APP_FILEPATH", true);
            res.addElement("APP_NOTINO", true);
            res.addElement("APP_FILESIZE", true);
            res.addElement("ICON_FILEPATH", true);
            res.addElement("IMG_FILEPATH1", true);
            res.addElement("IMG_FILEPATH2", true);
            res.addElement("IMG_FILEPATH3", true);
            res.addElement("IMG_FILEPATH4", true);
            // Category is carried under the key APP_CATNAME.
            res.addElement("APP_CATNAME", true);
            res.addElement("APP_DESC", true);
            res.addElement("REGUSER", true);
            res.addElement("REGDATE", true);
            res.addElement("DOWN_CNT", true);
            res.addElement("PACKAGE_NAME", true);
            res.addElement("CATEGORY_FLAG", true);
            res.addElement("DISP_YN", true);
            descriptor = res;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // AppInfo has no type parameters, so the array is empty.
            return new KSerializer<?>[0];
        }
    }

    public static final class Companion {
        /**
         * Returns the shared serializer to hand to a format's encode or decode call.
         */
        public final KSerializer<AppInfo> serializer() {
            return AppInfoSerializer.instance;
        }
    }
}
