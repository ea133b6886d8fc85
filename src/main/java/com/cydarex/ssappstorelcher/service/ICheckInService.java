/*
 * Defines the Binder interface that clients call on the service: three transactions with
 * consecutive codes. Stub.onTransact unpacks each one into the matching method. The two callback
 * methods read a binder and turn it into an ICheckInCallback with asInterface, and checkIn reads
 * two strings. This interface has only the receiving Stub and no Proxy.
 */
package com.cydarex.ssappstorelcher.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What SemcoMobileService's binder offers the apps that bind it: register or unregister a result callback, and ask
 * for a check-in with the calling app's account id and token. Written by hand in the form the aidl tool generates.
 */
public interface ICheckInService extends IInterface {
    String DESCRIPTOR = "com.cydarex.ssappstorelcher.service.ICheckInService";
    int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    int TRANSACTION_checkIn = IBinder.FIRST_CALL_TRANSACTION + 2;

    void registerCallback(ICheckInCallback callback) throws RemoteException;

    void unregisterCallback(ICheckInCallback callback) throws RemoteException;

    void checkIn(String accountId, String accountToken) throws RemoteException;

    abstract class Stub extends Binder implements ICheckInService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the three go to Binder's default handling, which also answers system
            // transactions such as the interface query.
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_checkIn) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_checkIn) {
                // accountId is read first and accountToken second, so a client must write them in
                // that order.
                checkIn(data.readString(), data.readString());
            } else if (code == TRANSACTION_registerCallback) {
                // A null binder gives a null callback, because asInterface returns null for it.
                registerCallback(ICheckInCallback.Stub.asInterface(data.readStrongBinder()));
            } else {
                unregisterCallback(ICheckInCallback.Stub.asInterface(data.readStrongBinder()));
            }
            // A one-way call arrives with a null reply, so the no-exception header is written only
            // for two-way calls.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
