/*
 * Handles the reply to the second POST, the one that carries the encrypted arguments. Transport
 * failures become error results. A successful body is parsed, then decoded with the session key,
 * and the result is handed to the service client.
 */
package com.cydarex.servicebroker;

import crypto.CipherHelper;

import result.ApiResult;

import java.net.SocketTimeoutException;

import http.ReplyParser;

import http.ResponseCallback;

public final class FailureForwarder extends ResponseCallback {
    public final ServiceClient service;

    @Override
    public final void onFailure(Throwable th) {
        try {
            // A read timeout is reported with code 60000 and returns early. Any other throwable,
            // or an exception while building the timeout result, falls through to code 90000.
            if (th instanceof SocketTimeoutException) {
                service.notifyResult(new ApiResult(60000, service.context.getString(R.string.MSG__Read_timed_out), "", ""));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.service.notifyResult(new ApiResult(90000, this.service.context.getString(R.string.MSG__Failed_to_connect_the_server), "", ""));
    }

    @Override
    public final void onSuccess(String response) {
        // The same two session key parts are combined here as in ResponseForwarder.onSuccess, and
        // the key is rebuilt on each reply.
        String otk = CipherHelper.buildKey(this.service.session.firstKeyPart, this.service.session.secondKeyPart);
        ApiResult result;
        try {
            result = ServiceClient.decodeResponse(otk, ReplyParser.parse(response));
        } catch (Exception er) {
            result = new ApiResult(10003, this.service.context.getString(R.string.MSG__Received_data_error), "", "");
        }
        this.service.notifyResult(result);
    }

    public FailureForwarder(ServiceClient serviceClient) {
        this.service = serviceClient;
    }
}
