package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps SecureHeaderMap values unreadable in memory (AES under a key made from the map's salt) and joins the two
 * parts of a session's private key.
 */
public final class CipherHelper {
    private CipherHelper() {
    }

    /** The session's private key, URL-safe Base64 of PKCS#8, from its two stored parts. */
    public static String buildKey(String first, String second) {
        return first + second;
    }

    public static String encrypt(String salt, String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes = run(Cipher.ENCRYPT_MODE, salt, value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String salt, String stored) {
        if (stored == null) {
            return null;
        }
        return new String(run(Cipher.DECRYPT_MODE, salt, Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static byte[] run(int mode, String salt, byte[] input) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(salt.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
