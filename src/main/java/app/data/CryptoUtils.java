package app.data;

import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;

import kotlin.ResultKt;

import com.google.android.material.shape.CornerTreatment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import com.google.android.material.shape.MaterialShapeUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function1;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;

public final class CryptoUtils {
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");

    /**
     * 1 selects a cut corner; 0 and every other value give a rounded corner.
     */
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        if (cornerFamily != 0) {
            if (cornerFamily != 1) {
                return new RoundedCornerTreatment();
            }
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /*
     * Decrypts Base64 data with the given RSA private key.
     * Returns null if the string cannot be decrypted for ANY reason.
     */
    public static String rsaDecrypt(String privateKeyBase64, String encodedBase64) {

        byte[] decoded;

        try {

            // Key and data are both URL-safe Base64 without line wraps, and the key must be PKCS#8
            // encoded.
            PKCS8EncodedKeySpec privateSpec = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKeyBase64, Base64.URL_SAFE | Base64.NO_WRAP));
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = factory.generatePrivate(privateSpec);

            // Input is read in chunks of up to 128 bytes. Each chunk is decrypted as a separate
            // RSA block, and the plaintexts are joined in order.
            final byte[] buffer = new byte[128];

            final InputStream stream = new ByteArrayInputStream(
                    Base64.decode(encodedBase64, Base64.URL_SAFE | Base64.NO_WRAP));
            final ByteArrayOutputStream textBytesOut = new ByteArrayOutputStream();
            int bytesRead;

            while ((bytesRead = stream.read(buffer)) != -1) {

                final byte[] decrypt;

                // A full read reuses the buffer. A short last read is copied into an array of
                // exactly bytesRead bytes, because doFinal takes the whole array.
                if (buffer.length == bytesRead)
                    decrypt = buffer;
                else {

                    decrypt = new byte[bytesRead];
                    System.arraycopy(buffer, 0, decrypt, 0, bytesRead);
                }

                try {

                    // A failed block leaves decoded null, so the write below throws and the method
                    // returns null.
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.DECRYPT_MODE, privateKey);
                    decoded = cipher.doFinal(decrypt);
                } catch (Exception e) {
                    decoded = null;
                    e.printStackTrace();
                }

                textBytesOut.write(decoded);
            }

            textBytesOut.flush();
            decoded = textBytesOut.toByteArray();
            return new String(decoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Bits of the mask select the default for each optional argument.
    public static String joinToString(ArrayList list, String separator, Function1 transform, int mask) {
        // Mask bits: 1 gives separator ", ", 2 an empty prefix, 4 an empty postfix, 8 no limit
        // (-1), 0x10 the "..." marker, 0x20 no transform. Mask 0x3F on [a, b, c] gives "a, b, c".
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        String prefix = (mask & 2) != 0 ? "" : null;
        String postfix = (mask & 4) != 0 ? "" : null;
        int limit = (mask & 8) != 0 ? -1 : 0;
        String truncated = (mask & 0x10) != 0 ? "..." : null;
        if ((mask & 0x20) != 0) {
            transform = null;
        }

        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) prefix);
        int size = list.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            Object element = list.get(index);
            count++;
            if (count > 1) {
                builder.append((CharSequence) separator);
            }
            if (limit >= 0 && count > limit) {
                break;
            }
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append(((Character) element).charValue());
            } else {
                builder.append((CharSequence) String.valueOf(element));
            }
        }
        if (limit >= 0 && count > limit) {
            builder.append((CharSequence) truncated);
        }
        builder.append((CharSequence) postfix);
        return builder.toString();
    }

    /**
     * The view is taken while holding the KeyRegistry class lock. An unknown name throws instead
     * of returning null.
     */
    public static KeyTemplate getKeyTemplate(String name) throws GeneralSecurityException {
        return KeyTemplates.get(name);
    }

    /**
     * Runs only when the overlay is enabled. It sums the elevations of every View ancestor and
     * stops at the first parent that is not a View.
     */
    public static void setParentAbsoluteElevation(View view, MaterialShapeDrawable drawable) {
        MaterialShapeUtils.setParentAbsoluteElevation(view, drawable);
    }

    // Places the value in the upper 32 bits; the lower half stays zero.
    public static final long packUpperInt(int value) {
        // The cast must come before the shift, since an int shifted by 32 is unchanged. & binds
        // tighter than |, so the trailing term is zero. 1 gives 0x1_0000_0000, and -1 gives
        // 0xFFFF_FFFF_0000_0000.
        return (long) value << 32 | 0 & 0xffffffffL;
    }

    /**
     * Null is stored as NullSurrogate.NULL, so the held value is never null.
     */
    public static final MutableStateFlow createStateFlow(Object value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object argument) {
        if (argument == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    /**
     * 4294967296 is 1L << 32, one bit above the float bits. intToUnitValue(2) packs the 2.0f bits
     * 0x40000000 into 0x1_4000_0000.
     */
    public static final long doubleToUnitValue(double value) {
        return packUnitValue((float) value, 4294967296L);
    }

    public static final long intToUnitValue(int value) {
        return packUnitValue(value, 4294967296L);
    }

    /**
     * Tests bits 32 to 39. Both converters set bit 32, so their results give false.
     */
    public static final boolean hasNoUnitType(long packed) {
        return (packed & 0xff00000000L) == 0L;
    }

    // The unit type sits in the upper bits, the float bits in the lower 32.
    public static final long packUnitValue(float value, long unitType) {
        // The mask keeps a negative float's sign extension out of the type bits: -1.0f becomes
        // 0x0000_0000_BF80_0000 before the type is ORed in.
        return unitType | Float.floatToIntBits(value) & 0xffffffffL;
    }

    public static final void resume(DispatchedTask task, Continuation delegate, boolean undispatched) {
        // An exception in the state takes precedence over its value.
        Object state = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
        Object result;
        if (exception != null) {
            result = ResultKt.createFailure(exception);
        } else {
            result = task.getSuccessfulResult$kotlinx_coroutines_core(state);
        }
        if (undispatched) {
            DispatchedContinuation dispatched = (DispatchedContinuation) delegate;
            Continuation continuation = dispatched.continuation;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, dispatched.countOrElement);
            UndispatchedCoroutine undispatchedCompletion;
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                undispatchedCompletion = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                undispatchedCompletion = null;
            }
            // The value from updateThreadContext is passed back to restoreThreadContext in finally,
            // even when resumeWith throws, unless clearThreadContext() returns false.
            try {
                dispatched.continuation.resumeWith(result);
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    /**
     * Views whose background is not a MaterialShapeDrawable are left unchanged.
     */
    public static void setElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(elevation);
        }
    }

    public static void updateParentElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            setParentAbsoluteElevation(view, (MaterialShapeDrawable) background);
        }
    }
}
