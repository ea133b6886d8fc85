/*
 * Holds one list of arbitrary objects, empty when the holder is created.
 */
package app.data;

import java.util.ArrayList;

public final class ListHolder {
    public final ArrayList<Object> items = new ArrayList<>();
}
