/*
 * Handles the reply to the first POST, which carries the session map. The reply is decrypted with
 * the session key to obtain the server's public key. Each request argument except locale, deviceid
 * and appcd is then RSA-encrypted with that key and Base64-encoded. The arguments are posted to
 * the same address, and FailureForwarder handles the answer. Errors at every stage here reach
 * ServiceClient.notifyResult as an ApiResult rather than being thrown.
 */
package com.cydarex.servicebroker;

import android.util.Base64;

import crypto.CipherHelper;

import app.data.SecureHeaderMap;

import request.RequestArgs;

import result.ApiResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import http.ReplyParser;

import http.FormBody;
import http.HttpClient;
import http.ResponseCallback;

public final class ResponseForwarder extends ResponseCallback {
    /**
     * Arguments passed to sendRequest, held until the key-exchange reply arrives.
     */
    public final SecureHeaderMap params;
    public final ServiceClient service;

    @Override
    public final void onFailure(Throwable th) {
        try {
            if (th instanceof SocketTimeoutException) {
                service.notifyResult(new ApiResult(60000, service.context.getString(R.string.MSG__Read_timed_out), "", ""));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.notifyResult(new ApiResult(90000, service.context.getString(R.string.MSG__Failed_to_connect_the_server), "", ""));
    }

    @Override
    public final void onSuccess(String response) {
        ApiResult result;
        // Session key built from the two stored key parts. exchangeKey uses it to decrypt the
        // reply field that holds the server key.
        String otk = CipherHelper.buildKey(this.service.session.firstKeyPart, this.service.session.secondKeyPart);
        try {
            result = this.service.exchangeKey(otk, ReplyParser.parse(response));
        } catch (Exception e) {
            result = new ApiResult(10003, this.service.context.getString(R.string.MSG__Received_data_error), "", "");
        }

        // Any nonzero code stops here and is reported without sending the arguments: a failed
        // exchange gives 1111 and an unreadable reply gives 10003.
        if (result.getCode() != 0) {
            this.service.notifyResult(result);
            return;
        }
        // Server public key text taken from the successful result. Below it is decoded as URL-safe
        // Base64 into an X.509 key spec.
        String serverPublicKeyPem = result.get("d");
        SecureHeaderMap encryptedParams = new SecureHeaderMap();
        SecureHeaderMap args = this.params;
        for (String key : args.keySet()) {
            // Null keys are skipped, so they are never forwarded.
            if (key != null) {
                String value = args.get(key);
                String encryptedValue = null;

                ByteArrayInputStream byteArrayInputStream = null;
                ByteArrayOutputStream encryptedOutputStream = null;
                // locale, device id and app code are sent unencrypted
                if (!key.equalsIgnoreCase("locale") && !key.equalsIgnoreCase("deviceid") && !key.equalsIgnoreCase("appcd")) {
                    try {
                        // The key factory and public key are rebuilt for every argument that gets
                        // encrypted.
                        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(
                                Base64.decode(serverPublicKeyPem, Base64.URL_SAFE | Base64.NO_WRAP));
                        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

                        // the value is RSA-encrypted in chunks of at most 100 bytes
                        int chunkSize = 100;
                        byte[] inputBuffer = new byte[chunkSize];
                        byteArrayInputStream = new ByteArrayInputStream(value.getBytes("UTF-8"));
                        encryptedOutputStream = null;

                        try {
                            encryptedOutputStream = new ByteArrayOutputStream();
                            int readCount;
                            while ((readCount = byteArrayInputStream.read(inputBuffer)) != -1) {
                                byte[] chunkBuffer;
                                // A full read reuses the buffer. A short final read is copied into
                                // an exact-length array, so bytes left over from the previous
                                // chunk are not encrypted.
                                if (chunkSize == readCount) {
                                    chunkBuffer = inputBuffer;
                                } else {
                                    chunkBuffer = new byte[readCount];

                                    for (int i = 0; i < readCount; i++) {
                                        chunkBuffer[i] = inputBuffer[i];
                                    }
                                }

                                byte[] encryptedChunk = null;
                                try {
                                    // A new cipher is created and initialised for every chunk.
                                    Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                    rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
                                    encryptedChunk = rsaCipher.doFinal(chunkBuffer);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                encryptedOutputStream.write(encryptedChunk);
                            }

                            encryptedOutputStream.flush();
                            // All encrypted chunks are joined and Base64-encoded as one URL-safe
                            // string with no line breaks.
                            value = Base64.encodeToString(encryptedOutputStream.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP);
                            encryptedValue = value;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        encryptedValue = null;
                    } finally {
                        if (encryptedOutputStream != null) {
                            try {
                                encryptedOutputStream.close();
                            } catch (IOException e) {
                            }
                        }
                        if (byteArrayInputStream != null) {
                            try {
                                byteArrayInputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    // encryptedValue is non-null only when the whole value was encrypted and
                    // encoded, and that variable is what gets stored for the key.
                    value = encryptedValue;
                }

                encryptedParams.put(key, value);
            }
        }
        HttpClient httpRequester = new HttpClient();
        httpRequester.setConnectTimeout(this.service.connectTimeout);
        int connectTimeout = this.service.connectTimeout;
        // Connect timeouts under 1000 ms are replaced by 10000 ms; for example, a configured 500
        // becomes 10000.
        if (connectTimeout < 1000) {
            connectTimeout = 10000;
        }
        httpRequester.setConnectTimeout(connectTimeout);
        httpRequester.setReadTimeout(connectTimeout);
        httpRequester.setReadTimeout(this.service.readTimeout);
        // The "base64" flag is added after the encryption loop, so it is sent in plain text
        // alongside the encrypted values.
        encryptedParams.put("base64", Boolean.toString(true));
        try {
            // The encrypted form goes to the address stored under "u" in the client's params.
            httpRequester.post(this.service.params.get("u"), new FormBody(encryptedParams.toPlainMap()), new FailureForwarder(this.service));
        } catch (Exception e3) {
            // A post that throws synchronously is reported with code 40000 and the exception's
            // message.
            this.service.notifyResult(new ApiResult(40000, e3.getMessage(), "", ""));
        }
    }

    public ResponseForwarder(ServiceClient serviceClient, RequestArgs args) {
        this.service = serviceClient;
        this.params = args;
    }
}
