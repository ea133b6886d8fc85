/*
 * Collects standalone helpers: it builds a JSON instance from the default configuration after
 * checking it, picks a corner treatment, joins list elements with mask-chosen defaults, and looks
 * up key templates by name. It also sums ancestor elevation into MaterialShapeDrawable
 * backgrounds, packs numbers into longs and resumes a continuation with a task's result. The
 * helpers share no mutable state, and both view-elevation entry points that touch parent elevation
 * go through setParentAbsoluteElevation.
 */
package app.data;

import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.platform.w0_2;

import app.core.ViewCompat;
import app.coroutines.Continuation;
import app.coroutines.CoroutineContext;
import app.elevation.ElevationOverlayProvider;
import app.flow.NullSurrogate;
import app.function.ElementTransform;
import app.json.Json;
import app.json.JsonConfiguration;
import app.json.JsonImpl;
import app.keys.KeyRegistry;
import app.keys.KeyTemplate;
import app.shape.CutCornerTreatment;
import app.shape.MaterialShapeDrawable;
import app.shape.RoundedCornerTreatment;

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

import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.flow.e0_2;
import kotlinx.coroutines.i0_2;
import kotlinx.coroutines.internal.e_2;
import kotlinx.coroutines.internal.t_2;
import kotlinx.coroutines.internal.v_2;
import kotlinx.coroutines.l2_2;
import kotlinx.coroutines.q0_2;

/**
 * The library fragments that came in CryptoUtils; CryptoUtils keeps the app's RSA decryption and JSON format.
 */
public final class CryptoUtilsFragments {
    public static final t_2 NONE = new t_2("NONE");
    public static final t_2 PENDING = new t_2("PENDING");

    /**
     * Copies each setting of Json.Default, validates two of them, then rebuilds the configuration
     * so that the first, second, third and fifth constructor arguments are true whatever the
     * default held, keeping the default's serializers module.
     */
    public static JsonImpl createJson() {
        Json from = Json.Default;
        JsonConfiguration configuration = from.configuration;
        boolean allowStructuredMapKeys = configuration.allowStructuredMapKeys;
        boolean explicitNulls = configuration.explicitNulls;
        String prettyPrintIndent = configuration.prettyPrintIndent;
        boolean coerceInputValues = configuration.coerceInputValues;
        boolean useArrayPolymorphism = configuration.useArrayPolymorphism;
        String classDiscriminator = configuration.classDiscriminator;
        boolean allowSpecialFloatingPointValues = configuration.allowSpecialFloatingPointValues;
        boolean useAlternativeNames = configuration.useAlternativeNames;

        // Array polymorphism is accepted only with the discriminator "type"; any other
        // discriminator string throws.
        if (useArrayPolymorphism && !"type".equals(classDiscriminator)) {
            throw new IllegalArgumentException(
                    "Class discriminator should not be specified when array polymorphism is specified");
        }

        // The four-space indent skips the scan; any other indent must consist only of space, tab,
        // CR or LF, so "\t" passes and "--" throws, while an empty indent passes because the loop
        // never runs.
        if (!"    ".equals(prettyPrintIndent)) {
            boolean allWhitespace = true;
            for (int i = 0; i < prettyPrintIndent.length(); i++) {
                char c = prettyPrintIndent.charAt(i);
                if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                    allWhitespace = false;
                    break;
                }
            }
            if (!allWhitespace) {
                throw new IllegalArgumentException(
                        "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had "
                                .concat(prettyPrintIndent));
            }
        }

        JsonConfiguration builtConfiguration = new JsonConfiguration(true, true, true, allowStructuredMapKeys, true,
                explicitNulls, prettyPrintIndent, coerceInputValues, useArrayPolymorphism, classDiscriminator,
                allowSpecialFloatingPointValues, useAlternativeNames);
        return new JsonImpl(builtConfiguration, from.serializersModule);
    }

    /**
     * Family 1 gives the cut treatment; 0 and every other value, such as 2 or -1, give the rounded
     * one.
     */
    public static i0_2 createCornerTreatment(int cornerFamily) {
        if (cornerFamily != 0) {
            if (cornerFamily != 1) {
                return new RoundedCornerTreatment();
            }
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }


    // Bits of the mask select the default for each optional argument.
    public static String joinToString(ArrayList list, String separator, ElementTransform transform, int mask) {
        // With mask 0x3F and the list [a, b], every default applies, there is no limit and no
        // transform, and the result is "a, b".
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
            // The separator is written before the limit check, so when output is cut short the
            // separator comes before the truncation text.
            if (count > 1) {
                builder.append((CharSequence) separator);
            }
            if (limit >= 0 && count > limit) {
                break;
            }
            // A transform takes precedence; otherwise null and CharSequence elements are appended
            // directly, a Character as its char, and anything else through String.valueOf.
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

    public static KeyTemplate getKeyTemplate(String name) throws GeneralSecurityException {
        Map templates;
        // The registry map is read while holding the KeyRegistry class lock; a name with no
        // template throws GeneralSecurityException naming it.
        synchronized (KeyRegistry.class) {
            templates = Collections.unmodifiableMap(KeyRegistry.templates);
        }
        KeyTemplate template = (KeyTemplate) templates.get(name);
        if (template == null) {
            throw new GeneralSecurityException("cannot find key template: " + name);
        }
        return template;
    }

    public static void setParentAbsoluteElevation(View view, MaterialShapeDrawable drawable) {
        ElevationOverlayProvider provider = drawable.drawableState.elevationOverlayProvider;
        // Nothing happens unless the drawable has an overlay provider with the overlay enabled.
        if (provider != null && provider.elevationOverlayEnabled) {
            float elevation = 0.0F;
            // The walk adds up the elevation of each View ancestor and stops at the first parent
            // that is not a View; parents at 2 and 4 give 6.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                elevation += ViewCompat.Api21Impl.getElevation((View) parent);
            }
            MaterialShapeDrawable.DrawableState state = drawable.drawableState;
            // updateElevation runs only when the sum changed, so repeated calls with an unchanged
            // hierarchy do no work.
            if (state.parentAbsoluteElevation != elevation) {
                state.parentAbsoluteElevation = elevation;
                drawable.updateElevation();
            }
        }
    }

    // Places the value in the upper 32 bits; the lower half stays zero.
    public static final long packUpperInt(int value) {
        // The argument lands in bits 32 to 63; for example, 1 becomes 0x100000000.
        return (long) value << 32 | 0 & 0xffffffffL;
    }

    public static final e0_2 createStateFlow(Object value) {
        // A null argument is replaced by NullSurrogate.NULL, so the wrapped value is never a raw
        // null.
        return new e0_2<>(value == null ? NullSurrogate.NULL : value);
    }

    /**
     * The message comes first and the condition second; a false condition throws
     * IllegalArgumentException with that message.
     */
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

    public static final long doubleToUnitValue(double value) {
        // The double is narrowed to float before packing, so precision beyond float is lost;
        // 4294967296L is 1 shifted left by 32.
        return packUnitValue((float) value, 4294967296L);
    }

    public static final long intToUnitValue(int value) {
        return packUnitValue(value, 4294967296L);
    }

    /**
     * Only bits 32 to 39 are tested, so the float bits below them have no effect on the answer.
     */
    public static final boolean hasNoUnitType(long packed) {
        return (packed & 0xff00000000L) == 0L;
    }

    // The unit type sits in the upper bits, the float bits in the lower 32.
    public static final long packUnitValue(float value, long unitType) {
        // Masking keeps a negative float's sign from spreading: -1f has bits 0xBF800000, which
        // unmasked would sign-extend into the upper half and overwrite the unit type.
        return unitType | Float.floatToIntBits(value) & 0xffffffffL;
    }

    public static final void resume(q0_2 task, Continuation delegate, boolean undispatched) {
        // The task's state yields either a throwable, which is passed to w0_2.d, or a value from
        // d(state), and whichever results is what the continuation resumes with.
        Object state = task.g();
        Throwable exception = task.c(state);
        Object result;
        if (exception != null) {
            result = w0_2.d(exception);
        } else {
            result = task.d(state);
        }
        if (undispatched) {
            // In the undispatched case the delegate must be an e_2; any other type throws
            // ClassCastException.
            e_2 dispatched = (e_2) delegate;
            Continuation continuation = dispatched.n;
            CoroutineContext context = continuation.getContext();
            // The context value is swapped in before resuming and put back in the finally block,
            // even when resumeWith throws.
            Object oldValue = v_2.c(context, dispatched.p);
            l2_2 undispatchedCompletion;
            if (oldValue != v_2.a_5) {
                undispatchedCompletion = a0_2.c(continuation, context, oldValue);
            } else {
                undispatchedCompletion = null;
            }
            try {
                dispatched.n.resumeWith(result);
            } finally {
                // The restore is skipped only when a0_2.c produced a completion whose H0() returns
                // false.
                if (undispatchedCompletion == null || undispatchedCompletion.H0()) {
                    v_2.a(context, oldValue);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    public static void setElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        // A background that is null or is not a MaterialShapeDrawable is left untouched.
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(elevation);
        }
    }

    public static void updateParentElevation(View view) {
        Drawable background = view.getBackground();
        // Same guard as setElevation; for a matching background, the parent elevation is
        // recomputed from the view's current ancestors.
        if (background instanceof MaterialShapeDrawable) {
            setParentAbsoluteElevation(view, (MaterialShapeDrawable) background);
        }
    }
}
