/*
 * View saved state that carries, alongside the parent's state, named Bundles in extraData. After
 * the parent state the parcel holds a count n, then n keys as a string array, then n Bundles as a
 * typed array. writeToParcel and the Parcel constructor must keep this order, and keys pair with
 * Bundles by index.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    /**
     * As a ClassLoaderCreator it receives the caller's class loader; the overload without one
     * passes null to the parent constructor.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // Both arrays are sized to n because readStringArray and readTypedArray fill a given array
        // whose length must match the count that was written.
        final int n = source.readInt();
        final String[] keys = new String[n];
        source.readStringArray(keys);

        final Bundle[] states = new Bundle[n];
        source.readTypedArray(states, Bundle.CREATOR);
        extraData = new SimpleArrayMap<>(n);
        for (int i = 0; i < n; i++) {
            extraData.put(keys[i], states[i]);
        }
    }

    /**
     * Starts with an empty map for a fresh save, which callers fill under their own keys.
     */
    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        extraData = new SimpleArrayMap<>();
    }

    public final SimpleArrayMap<String, Bundle> extraData;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        final SimpleArrayMap<String, Bundle> extraData = this.extraData;
        final int n = extraData.size();

        out.writeInt(n);

        final String[] keys = new String[n];
        final Bundle[] states = new Bundle[n];

        // keyAt and valueAt at the same index keep each key next to its Bundle.
        for (int i = 0; i < n; i++) {
            keys[i] = extraData.keyAt(i);
            states[i] = extraData.valueAt(i);
        }

        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        // The identity hash tells apart separate instances whose contents are equal.
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + extraData
                + "}";
    }
}
