package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Plain stand-in for the sign-in server (`/svc/service/auth/kotpstore`), which can't be had. It speaks the app's
 * two-step exchange (ServiceClient): POST 1 carries the client's RSA public key (`pubkey`, URL-safe Base64 of X.509)
 * and gets `[{"jerry": ...}]`, this server's public key encrypted to the client, with a session cookie; POST 2 carries
 * the arguments RSA/ECB/PKCS1-encrypted to this server (`locale`, `deviceid`, `appcd`, `base64` plain) and gets
 * `[{"resultcd", "resultmsg", "sk", "ak"}]`, each value encrypted to the client in 117-byte blocks, URL-safe Base64.
 * `serviceId` API_GATEWAY_IF_KNOX_026 issues a 6-digit OTP for a known user and employee number and prints it;
 * API_GATEWAY_IF_KNOX_027 accepts that OTP once and answers the user (NAME, EMPID, DEPTCD, DEPTNM, authresult Y).
 * An unknown user, a wrong employee number or OTP, or a bad request gets resultcd 9999 and an
 * `{"errorCode", "errorMessage"}` body; a post without a key or session gets HTTP 400.
 * Users (id / employee number): kim01 / 100001, lee02 / 100002, park03 / 100003.
 */
public final class SignInStub {
    private static final String[][] USERS = {
            {"kim01", "100001", "Kim Minsu", "D100", "Mobile Development"},
            {"lee02", "100002", "Lee Jiwon", "D200", "Human Resources"},
            {"park03", "100003", "Park Seojun", "D300", "Sales"},
    };
    private static final Map<String, String> OTPS = new ConcurrentHashMap<>();

    private final KeyPair serverKey;
    private final Map<String, PublicKey> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private SignInStub() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        serverKey = generator.generateKeyPair();
    }

    public static void register(HttpServer server) {
        try {
            SignInStub stub = new SignInStub();
            server.createContext("/svc/service/auth/kotpstore", stub::handle);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The OTP last issued to the user and not yet used, or null. */
    public static String pendingOtp(String userId) {
        return OTPS.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String session = cookie == null ? null : cookie.replaceAll(".*SIGNIN=([^;]*).*", "$1");
            if (form.containsKey("pubkey")) {
                String id = UUID.randomUUID().toString();
                PublicKey client = KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.getUrlDecoder().decode(form.get("pubkey"))));
                sessions.put(id, client);
                exchange.getResponseHeaders().add("Set-Cookie", "SIGNIN=" + id + "; Path=/");
                String jerry = Base64.getUrlEncoder().encodeToString(serverKey.getPublic().getEncoded());
                reply(exchange, 200, "[{\"jerry\":\"" + encrypt(client, jerry) + "\"}]");
                return;
            }
            PublicKey client = session == null ? null : sessions.remove(session);
            if (client == null) {
                reply(exchange, 400, "no session");
                return;
            }
            String[] result;
            try {
                Map<String, String> args = new LinkedHashMap<>();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    String key = field.getKey();
                    boolean plain = key.equalsIgnoreCase("locale") || key.equalsIgnoreCase("deviceid")
                            || key.equalsIgnoreCase("appcd") || key.equals("base64");
                    args.put(key, plain ? field.getValue() : decrypt(field.getValue()));
                }
                result = answer(args);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                result = error("OTP9999", "bad request");
            }
            reply(exchange, 200, "[{\"resultcd\":\"" + encrypt(client, result[0]) + "\",\"resultmsg\":\""
                    + encrypt(client, result[1]) + "\",\"sk\":\"" + encrypt(client, "") + "\",\"ak\":\"" + encrypt(client, "") + "\"}]");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            reply(exchange, 400, "bad request: " + e);
        }
    }

    /** {resultcd, resultmsg} for the decrypted arguments. */
    private String[] answer(Map<String, String> args) {
        String service = String.valueOf(args.get("serviceId"));
        String uid = String.valueOf(args.get("uid"));
        String[] user = null;
        for (String[] known : USERS) {
            if (known[0].equals(uid)) {
                user = known;
            }
        }
        if (!service.equals("API_GATEWAY_IF_KNOX_026") && !service.equals("API_GATEWAY_IF_KNOX_027")) {
            return error("OTP9999", "unknown service " + service);
        }
        if (user == null) {
            return error("OTP0003", "user not registered");
        }
        if (!user[1].equals(args.get("empno"))) {
            return error("OTP0004", "employee number mismatch");
        }
        if (service.equals("API_GATEWAY_IF_KNOX_026")) {
            String otp = String.format("%06d", random.nextInt(1_000_000));
            OTPS.put(uid, otp);
            System.out.println("SignInStub: OTP for " + uid + " by " + args.get("otpDlvryTrgtTypeCd") + " is " + otp);
            return new String[]{"0000", "{\"result\":\"sent\"}"};
        }
        String otp = args.get("otp");
        if (otp == null || !OTPS.remove(uid, otp)) {
            return error("OTP0005", "otp mismatch");
        }
        return new String[]{"0000", "{\"NAME\":\"" + user[2] + "\",\"EMPID\":\"" + user[1] + "\",\"DEPTCD\":\"" + user[3]
                + "\",\"DEPTNM\":\"" + user[4] + "\",\"authresult\":\"Y\"}"};
    }

    private static String[] error(String code, String message) {
        return new String[]{"9999", "{\"errorCode\":\"" + code + "\",\"errorMessage\":\"" + message + "\"}"};
    }

    /** Encrypts to the client: 117-byte chunks, one 128-byte RSA block each, URL-safe Base64 with padding. */
    private static String encrypt(PublicKey client, String text) throws GeneralSecurityException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        for (int i = 0; i < data.length; i += 117) {
            cipher.init(Cipher.ENCRYPT_MODE, client);
            out.writeBytes(cipher.doFinal(data, i, Math.min(117, data.length - i)));
        }
        return Base64.getUrlEncoder().encodeToString(out.toByteArray());
    }

    /** Decrypts what the client encrypted to this server: blocks of the key's size. */
    private String decrypt(String value) throws GeneralSecurityException {
        byte[] data = Base64.getUrlDecoder().decode(value);
        PrivateKey key = serverKey.getPrivate();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        for (int i = 0; i < data.length; i += 128) {
            cipher.init(Cipher.DECRYPT_MODE, key);
            out.writeBytes(cipher.doFinal(data, i, Math.min(128, data.length - i)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
