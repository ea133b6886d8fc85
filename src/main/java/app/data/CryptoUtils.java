package app.data;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class CryptoUtils {
    /**
     * The app service's JSON format: Json.Default's settings with defaults encoded, unknown keys
     * ignored, lenient parsing and pretty printing. It holds no state, so one instance serves every reply.
     */
    private static final Json PRETTY_JSON = JsonKt.Json(Json.Default, builder -> {
        builder.setEncodeDefaults(true);
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(true);
        builder.setPrettyPrint(true);
        return Unit.INSTANCE;
    });

    public static Json buildPrettyJson() {
        return PRETTY_JSON;
    }

    /*
     * Decrypts Base64 data with the given RSA private key.
     * Returns null if the string cannot be decrypted for ANY reason.
     */
    public static String rsaDecrypt(String privateKeyBase64, String encodedBase64) {

        byte[] decoded;

        try {

            // Key and data are both URL-safe Base64 without line wraps, and the key must be PKCS#8
            // encoded.
            PKCS8EncodedKeySpec privateSpec = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKeyBase64, Base64.URL_SAFE | Base64.NO_WRAP));
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = factory.generatePrivate(privateSpec);

            // Input is read in chunks of up to the key's size in bytes. Each chunk is decrypted as a separate
            // RSA block, and the plaintexts are joined in order.
            final byte[] buffer = new byte[(((RSAKey) privateKey).getModulus().bitLength() + 7) / 8];

            final InputStream stream = new ByteArrayInputStream(
                    Base64.decode(encodedBase64, Base64.URL_SAFE | Base64.NO_WRAP));
            final ByteArrayOutputStream textBytesOut = new ByteArrayOutputStream();
            int bytesRead;

            while ((bytesRead = stream.read(buffer)) != -1) {

                final byte[] decrypt;

                // A full read reuses the buffer. A short last read is copied into an array of
                // exactly bytesRead bytes, because doFinal takes the whole array.
                if (buffer.length == bytesRead)
                    decrypt = buffer;
                else {

                    decrypt = new byte[bytesRead];
                    System.arraycopy(buffer, 0, decrypt, 0, bytesRead);
                }

                try {

                    // A failed block leaves decoded null, so the write below throws and the method
                    // returns null.
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.DECRYPT_MODE, privateKey);
                    decoded = cipher.doFinal(decrypt);
                } catch (Exception e) {
                    decoded = null;
                    e.printStackTrace();
                }

                textBytesOut.write(decoded);
            }

            textBytesOut.flush();
            decoded = textBytesOut.toByteArray();
            return new String(decoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
