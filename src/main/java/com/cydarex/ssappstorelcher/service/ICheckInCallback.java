/*
 * Defines a Binder interface that carries one check-in result, a state number and seven strings,
 * from the service to a client. Stub is the receiving side: a client subclasses it, and onTransact
 * unpacks each incoming call into onCheckInResult. Proxy is the sending side, which asInterface
 * makes when the binder lives in another process. Proxy writes the same fields in the same order
 * and sends them one-way. Both sides must agree on the descriptor, the transaction code and the
 * field order.
 */
package com.cydarex.ssappstorelcher.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote callback that an app binding SemcoMobileService registers to receive its check-in result. Written by hand
 * in the form the aidl tool generates (this build has no aidl step); a client declares the same interface.
 */
public interface ICheckInCallback extends IInterface {
    /**
     * The descriptor is written into each call and checked on receipt. A parcel carrying another
     * descriptor makes enforceInterface throw SecurityException.
     */
    String DESCRIPTOR = "com.cydarex.ssappstorelcher.service.ICheckInCallback";
    int TRANSACTION_onCheckInResult = IBinder.FIRST_CALL_TRANSACTION;

    void onCheckInResult(int state, String token, String accountId, String userName, String userId,
                         String deptName, String companyCode, String accountToken) throws RemoteException;

    abstract class Stub extends Binder implements ICheckInCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICheckInCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process, queryLocalInterface returns the Stub itself, so calls reach it
            // directly with no parcel. Otherwise a Proxy wraps the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICheckInCallback ? (ICheckInCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onCheckInResult) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so the reads consume the parcel in the order
            // Proxy wrote it: the int first, then token through accountToken.
            onCheckInResult(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(),
                    data.readString(), data.readString(), data.readString());
            return true;
        }
    }

    /** The service's side of a callback that lives in another process: a one-way call. */
    class Proxy implements ICheckInCallback {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onCheckInResult(int state, String token, String accountId, String userName, String userId,
                                    String deptName, String companyCode, String accountToken) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(state);
                for (String value : new String[]{token, accountId, userName, userId, deptName, companyCode, accountToken}) {
                    data.writeString(value);
                }
                // FLAG_ONEWAY makes transact return without waiting for the client to handle the
                // call, which is why no reply parcel is passed.
                remote.transact(TRANSACTION_onCheckInResult, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                // The parcel goes back to the pool even when transact throws.
                data.recycle();
            }
        }
    }
}
