package codec

/** Byte forms of the check-in reply: the AES key from its key text, the ciphertext from its hex text. */
object ByteCodec {
    /** The key text's UTF-8 bytes, cut or padded with zeros to 16 (an AES-128 key). */
    @JvmStatic
    fun toKeyBytes(key: String): ByteArray = key.toByteArray(Charsets.UTF_8).copyOf(16)

    /** Hex text (either case, surrounding blanks ignored) to its bytes. */
    @JvmStatic
    fun toCipherBytes(text: String): ByteArray = text.trim().chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
