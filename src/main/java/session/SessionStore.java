package session;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import app.data.SecureHeaderMap;

import com.cydarex.servicebroker.ServiceClient;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The session fields that ServiceClient posts first: the device id and the public half ("pubkey", URL-safe Base64 of
 * X.509) of a new RSA-1024 key pair, with which the server encrypts its replies. The private half, URL-safe Base64 of
 * PKCS#8, is kept in two parts that CipherHelper.buildKey joins.
 */
public class SessionStore extends SecureHeaderMap {
    public String firstKeyPart;
    public String secondKeyPart;

    public SessionStore(AppCompatActivity activity) {
        KeyPair pair;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP);
        firstKeyPart = privateKey.substring(0, privateKey.length() / 2);
        secondKeyPart = privateKey.substring(privateKey.length() / 2);
        put("deviceid", ServiceClient.getAndroidId(activity));
        put("pubkey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP));
    }
}
