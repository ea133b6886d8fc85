package yb;

import kotlinx.serialization.KSerializer;

/** Shrunken name of kotlinx.serialization's KSerializer, as the models' serializers name it. */
public interface b_2<T> extends KSerializer<T> {
}
