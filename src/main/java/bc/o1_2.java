/*
 * Lets a serializer build its descriptor by creating this with a serial name, its serializer and
 * the element count, then adding each element through l.
 */
package bc;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** Shrunken name of kotlinx.serialization's PluginGeneratedSerialDescriptor, whose addElement is l(). */
public class o1_2 extends PluginGeneratedSerialDescriptor {
    public o1_2(String serialName, GeneratedSerializer<?> serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }

    /**
     * Each call takes the next element index, so the calls must follow the order of the fields,
     * one per element, up to elementsCount.
     */
    public final void l(String name, boolean isOptional) {
        addElement(name, isOptional);
    }
}
