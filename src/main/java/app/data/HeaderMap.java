/*
 * Ordered string-to-string map that can travel in a Parcel. writeToParcel writes the entry count
 * and then each key and value in insertion order, and the Parcel constructor reads them back in
 * that order, so a round trip keeps the entry order.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HeaderMap implements Cloneable, Parcelable {

    public HeaderMap() {
    }

    /**
     * Field initializers run before this body, so entries already exists when the loop fills it; a
     * repeated key keeps its first position but takes the later value.
     */
    public HeaderMap(Parcel in) {

        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            entries.put(key, value);
        }

    }

    public final LinkedHashMap<String, String> entries = new LinkedHashMap<>();

    @Override
    public Object clone() {
        Object copy = null;

        try {
            // Cannot throw because the class is Cloneable, and Object.clone copies fields
            // shallowly, so the copy's entries is the same map.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {

        }

        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final LinkedHashMap<String, String> uniqueEntries = entries;
        int size = uniqueEntries.size();
        dest.writeInt(size);
        if (size > 0) {
            for (Map.Entry<String, String> entry : uniqueEntries.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    public static final Creator<HeaderMap> CREATOR = new Creator<HeaderMap>() {
        @Override
        public HeaderMap createFromParcel(Parcel source) {
            return new HeaderMap(source);
        }

        @Override
        public HeaderMap[] newArray(int size) {
            return new HeaderMap[size];
        }
    };

}
