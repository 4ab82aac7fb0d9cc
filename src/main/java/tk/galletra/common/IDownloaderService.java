/*
 * Exposes a single remote operation, destroy, over Android Binder IPC. A client calls
 * Stub.asInterface on a binder and gets either the service object itself or a Proxy. The Proxy
 * sends the call as a parcel carrying DESCRIPTOR and TRANSACTION_destroy. The service-side
 * Stub.onTransact checks that token, runs destroy and writes an empty reply. Default is a
 * do-nothing implementation with no binder.
 */
package tk.galletra.common;

public interface IDownloaderService extends android.os.IInterface {
    public static final java.lang.String DESCRIPTOR = "tk.galletra.common.IDownloaderService";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements tk.galletra.common.IDownloaderService {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an [IDownloaderService] interface,
         * generating a proxy if needed.
         */
        public static tk.galletra.common.IDownloaderService asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the service object when the binder lives in this
            // process, so calls skip parceling; otherwise the binder is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof tk.galletra.common.IDownloaderService))) {
                return ((tk.galletra.common.IDownloaderService) iin);
            }
            return new tk.galletra.common.IDownloaderService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only call-range codes carry the token that Proxy writes first; enforceInterface
            // rejects a parcel whose token does not match DESCRIPTOR.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // Answers the framework's descriptor query with DESCRIPTOR, so a remote caller can
            // identify this interface.
            if (code == android.os.IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_destroy: {
                    this.destroy();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements tk.galletra.common.IDownloaderService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void destroy() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a blocking two-way call; readException rethrows any
                    // exception the stub recorded instead of writeNoException.
                    mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Proxy and onTransact must use this same code for destroy to be dispatched.
         */
        static final int TRANSACTION_destroy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void destroy() throws android.os.RemoteException;

    /**
     * Default implementation for [IDownloaderService].
     */
    public static class Default implements tk.galletra.common.IDownloaderService {
        @Override
        public void destroy() throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            // Default is not backed by any binder, so it returns null here.
            return null;
        }
    }
}
