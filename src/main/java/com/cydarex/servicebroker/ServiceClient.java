/*
 * Entry point for a two-step encrypted request. sendRequest posts the session map to the address
 * given at construction. ResponseForwarder then calls exchangeKey on the reply to get a server
 * public key and posts the encrypted arguments. FailureForwarder decodes the final reply with
 * decodeResponse. Every outcome reaches the caller only through notifyResult, which runs the
 * callback on the main thread. The context, session and timeout fields are shared with both
 * forwarders.
 */
package com.cydarex.servicebroker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.data.CryptoUtils;
import app.data.HeaderMap;
import app.data.ListHolder;
import app.data.SecureHeaderMap;

import session.SessionStore;

import result.ApiResult;
import result.ResultCallback;

import util.MapUtil;

import request.RequestArgs;

import http.FormBody;
import http.HttpClient;

import java.util.ArrayList;

public final class ServiceClient {
    public Context context = null;
    public final SecureHeaderMap params = new SecureHeaderMap();
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public ResultCallback callback = null;
    public SessionStore session = null;

    public static String getAndroidId(AppCompatActivity activity) {
        String str = "";
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        // Reads the platform's secure ANDROID_ID setting through the activity's content resolver.
        return Settings.Secure.getString(activity.getContentResolver(), "android_id");
    }

    /**
     * Decrypts every value of the first reply map with the key str, then maps resultcd to a code.
     * "0000" gives 0, "1111" and "9999" keep those numbers, and any other text also yields 0.
     */
    public static ApiResult decodeResponse(String str, ListHolder listHolder) throws Exception {
        ArrayList arrayList = listHolder.items;
        // An empty reply list throws, and FailureForwarder turns that into code 10003.
        if (arrayList.size() <= 0) {
            throw new Exception();
        }
        HeaderMap headerMap = null;
        try {
            headerMap = (HeaderMap) arrayList.get(0);
        } catch (Exception ignored) {
        }
        HeaderMap headerMap2 = new HeaderMap();
        for (String str2 : headerMap.entries.keySet()) {
            if (str2 != null) {
                headerMap2.entries.put(str2, CryptoUtils.rsaDecrypt(str, headerMap.entries.get(str2)));
            }
        }
        String q = MapUtil.getString(headerMap2, "resultcd");
        int i = 0;
        if (!q.equalsIgnoreCase("0000")) {
            if (q.equalsIgnoreCase("1111")) {
                i = 1111;
            } else if (q.equalsIgnoreCase("9999")) {
                i = 9999;
            }
        }
        // The message, "sk" and "ak" are all taken from the decrypted map.
        return new ApiResult(i, MapUtil.getString(headerMap2, "resultmsg"), MapUtil.getString(headerMap2, "sk"), MapUtil.getString(headerMap2, "ak"));
    }

    public ServiceClient(AppCompatActivity activity, String str, ResultCallback resultCallback) {
        this.context = activity;
        // The server address is stored under "u" and reused for both POSTs.
        this.params.put("u", str);
        this.callback = resultCallback;
        this.session = new SessionStore(activity);
    }

    public final void sendRequest(RequestArgs params) {
        // An empty argument set is rejected with code 30000 before any network call.
        if (params.size() == 0) {
            this.notifyResult(new ApiResult(30000, this.context.getString(R.string.MSG__The_parameter_is_incorrect), "", ""));
            return;
        }
        String appcd = "";
        try {
            // A missing appcd throws NullPointerException on trim and falls back to an empty
            // string, as does the literal text "null".
            String parameter = params.get("appcd").trim();
            appcd = (parameter != null && !parameter.equalsIgnoreCase("null")) ? parameter : "";
        } catch (NullPointerException ignored) {
        }
        // appcd is written into the session map, whose contents form the body of this first POST.
        this.session.put("appcd", appcd);
        String appURI = this.params.get("u");
        ResponseForwarder r = new ResponseForwarder(this, params);
        HttpClient httpRequester = new HttpClient();
        httpRequester.setConnectTimeout(this.connectTimeout);
        int timeout = this.connectTimeout;
        // Same rule as the second POST: connect timeouts under 1000 ms become 10000 ms.
        if (timeout < 1000) {
            timeout = 10000;
        }
        httpRequester.setConnectTimeout(timeout);
        httpRequester.setReadTimeout(timeout);
        httpRequester.setReadTimeout(this.readTimeout);
        this.session.put("base64", Boolean.toString(true));
        // The session map, including the "base64" flag, is posted as plain form fields.
        // ResponseForwarder receives the reply together with the original arguments.
        httpRequester.post(appURI, new FormBody(this.session.toPlainMap()), r);
    }

    /**
     * Results are posted to the main looper, so callbacks run on the UI thread even when the
     * result comes from a network thread. With no callback the result is dropped, and exceptions
     * thrown by the callback are printed rather than propagated.
     */
    public final void notifyResult(ApiResult apiResult) {
        if (this.callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        ServiceClient.this.callback.onResult(apiResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reads the "jerry" field of the first reply map and decrypts it with str. Non-empty plaintext
     * gives code 0 with that text as the message. An empty list, an empty field, or a null or
     * empty decryption gives code 1111.
     */
    public final ApiResult exchangeKey(String str, ListHolder listHolder) {
        String str2;
        ArrayList arrayList = listHolder.items;
        if (arrayList.size() > 0) {
            HeaderMap headerMap = null;
            try {
                headerMap = (HeaderMap) arrayList.get(0);
            } catch (Exception ignored) {
            }
            String q = MapUtil.getString(headerMap, "jerry");
            if (q.length() <= 0 || (str2 = CryptoUtils.rsaDecrypt(str, q)) == null || str2.length() <= 0) {
                str2 = null;
            }
            if (str2 != null) {
                return new ApiResult(0, str2, "", "");
            }
        }
        return new ApiResult(1111, this.context.getString(R.string.MSG__Key_exchange_failed), "", "");
    }
}
