/*
 * Defines a one-call Binder listener, with no arguments or result, that reports that a UI window
 * has finished initializing, in the usual AIDL shape. On the calling side, a Proxy writes the
 * interface token and sends transaction FIRST_CALL_TRANSACTION. On the receiving side,
 * Stub.onTransact checks the token, calls onInitialized and writes an empty success reply.
 * asInterface picks between the local object and a Proxy. Default is a no-op implementation.
 */
package com.valdetra.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnUIWindowInitializeListener extends IInterface {
    void onInitialized() throws RemoteException;

    public static abstract class Stub extends Binder implements IOnUIWindowInitializeListener {
        /**
         * Both sides must use this exact string: Proxy writes it as the interface token, and
         * onTransact's enforceInterface rejects a parcel carrying any other token.
         */
        private static final String DESCRIPTOR = "com.valdetra.ui.IOnUIWindowInitializeListener";

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it, so
            // asInterface in the same process skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is this type is returned as is.
         * Anything else, such as a binder from another process, is wrapped in a new Proxy.
         */
        public static IOnUIWindowInitializeListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IOnUIWindowInitializeListener)) {
                return new Proxy(iBinder);
            }
            return (IOnUIWindowInitializeListener) queryLocalInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                // INTERFACE_TRANSACTION is answered with the descriptor string; any other code goes
                // to Binder.
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onInitialized();
            // The empty success reply lets the Proxy's readException return normally.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IOnUIWindowInitializeListener {
            /**
             * Static, so one fallback is shared by every Proxy; it is written only through
             * setDefaultImpl.
             */
            public static IOnUIWindowInitializeListener sDefaultImpl;
            public final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.valdetra.ui.IOnUIWindowInitializeListener
            public void onInitialized() throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in the finally block,
                // even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // If the remote does not handle the call and a default implementation is set,
                    // the call runs locally. Otherwise readException rethrows any exception the
                    // remote side wrote.
                    if (this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onInitialized();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Once a fallback is stored, another call throws. A null argument stores nothing and
         * returns false, so a later call can still succeed.
         */
        public static boolean setDefaultImpl(IOnUIWindowInitializeListener iOnUIWindowInitializeListener) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (iOnUIWindowInitializeListener == null) {
                return false;
            }
            Proxy.sDefaultImpl = iOnUIWindowInitializeListener;
            return true;
        }

        public static IOnUIWindowInitializeListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing, and asBinder returns null because no Binder stands behind it.
     */
    class Default implements IOnUIWindowInitializeListener {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.valdetra.ui.IOnUIWindowInitializeListener
        public void onInitialized() {
        }
    }
}
