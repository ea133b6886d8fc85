/*
 * Asserts that y_2's a and b equal the JDK's Boolean and Long hash codes, and that c merges the
 * set fields of both messages.
 */
package com.google.crypto.tink.shaded.protobuf

import com.google.crypto.tink.proto.AesGcmKeyFormat
import org.junit.Assert.assertEquals
import org.junit.Test

class y_2Test {
    @Test
    fun hashesMatchTheBoxedTypesAndMergeKeepsBothMessagesFields() {
        // High and low words are both 1, and Long.hashCode XORs them to 0.
        assertEquals(0, y_2.b(0x100000001L))
        assertEquals(java.lang.Long.hashCode(-5L), y_2.b(-5L))
        assertEquals(listOf(1231, 1237), listOf(y_2.a(true), y_2.a(false)))

        val merged = y_2.c(AesGcmKeyFormat.newBuilder().setKeySize(16).build(), AesGcmKeyFormat.newBuilder().setVersion(1).build())
        assertEquals(AesGcmKeyFormat.newBuilder().setKeySize(16).setVersion(1).build(), merged)
    }
}
