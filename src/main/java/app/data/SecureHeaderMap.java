/*
 * LinkedHashMap whose put stores each value encrypted by CipherHelper with a salt made for this
 * instance, and whose get decrypts it; keys are stored as given.
 */
package app.data;

import crypto.CipherHelper;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.UUID;

public class SecureHeaderMap extends LinkedHashMap<String, String> {

    @Override
    public String get(Object key) {
        String val = super.get(key);
        return CipherHelper.decrypt(keySalt, val);
    }

    @Override
    public String put(String key, String value) {
        return super.put(key, CipherHelper.encrypt(keySalt, value));
    }

    public LinkedHashMap<String, String> toPlainMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // Walks the stored keys and calls the overriding get, so the copy holds decrypted values
        // in insertion order.
        for (String key : super.keySet())
            map.put(key, get(key));

        return map;
    }

    public final String keySalt, valueSalt;

    public SecureHeaderMap() {
        keySalt = generateSalt();
        valueSalt = generateSalt();
    }

    /**
     * Hashes the decimal text of a random int with SHA-1 and converts the digest to text; if any
     * step throws, a random UUID string is used instead.
     */
    public static String generateSalt() {

        try {
            Random r = new SecureRandom();
            return CipherHelper.bytesToString(MessageDigest
                    .getInstance("SHA-1")
                    .digest((new Integer(r.nextInt())).toString().getBytes()));
        } catch (Exception e) {
            return UUID.randomUUID().toString();
        }

    }
}
