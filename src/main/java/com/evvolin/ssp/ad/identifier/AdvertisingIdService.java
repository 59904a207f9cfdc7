/*
 * Defines a Binder contract for reading an advertising identifier and a limit-ad-tracking flag,
 * with a stub for the serving side and a proxy for the calling side. A caller passes an IBinder to
 * asInterface, which gives back either the local stub object or a proxy around the remote binder.
 * Each proxy call writes the interface descriptor and any arguments into a Parcel and transacts
 * with code 1 or 2. The stub's onTransact checks the descriptor, calls the matching method and
 * writes the result. A static default implementation, set once, answers calls that the remote side
 * does not handle.
 */
package com.evvolin.ssp.ad.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    String getId() throws RemoteException;

    /**
     * The boolean argument crosses the Binder boundary as an int, 1 for true and 0 for false.
     */
    boolean isLimitAdTrackingEnabled(boolean limitAdTracking) throws RemoteException;

    /**
     * IAdvertisingIdService
     */
    abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService {

        /**
         * A null binder yields null, not a proxy.
         */
        public static AdvertisingIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // When the binder belongs to this process and carries the descriptor, the local
                // object is returned and calls skip marshalling; otherwise calls go through a new
                // proxy.
                return (AdvertisingIdService) ((iInterface == null || !(iInterface instanceof AdvertisingIdService)) ? new AdvertisingIdProxy(iBinder) : iInterface);
            }
        }

        public AdvertisingIdStub() {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface find
            // this object in the same process.
            this.attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        }


        /**
         * Codes 1 and 2 must stay in step with the codes the proxy sends, or calls fall through to
         * the default branch.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean reback;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    reback = true;
                    break;
                case 1:
                    data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    String id = this.getId();
                    reply.writeNoException();
                    reply.writeString(id);
                    reback = true;
                    break;
                case 2:
                    data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Any nonzero int read here counts as true, so 5 behaves like 1.
                    boolean enableflag = this.isLimitAdTrackingEnabled(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(enableflag ? 1 : 0);
                    reback = true;
                    break;
                default:
                    // Codes other than these, such as unknown ones, are handled by Binder's own
                    // onTransact.
                    reback = super.onTransact(code, data, reply, flags);
                    break;
            }

            return reback;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * 代理类
         */
        private static class AdvertisingIdProxy implements AdvertisingIdService {
            private IBinder remote;
            /**
             * Static, so one fallback is shared by every proxy instance.
             */
            public static AdvertisingIdService sDefaultImpl;

            AdvertisingIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
            }

            public String getId() throws RemoteException {
                String id = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // The fallback is used only when transact returns false and a default exists;
                    // otherwise readException rethrows any exception the remote side recorded
                    // before the string is read.
                    if (!this.remote.transact(1, data, reply, 0) && AdvertisingIdStub.getDefaultImpl() != null) {
                        return AdvertisingIdStub.getDefaultImpl().getId();
                    } else {
                        reply.readException();
                        id = reply.readString();
                        return id;
                    }
                } finally {
                    // Runs on every path, including the fallback return, so both parcels always go
                    // back to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isLimitAdTrackingEnabled(boolean enable) throws RemoteException {
                boolean bret = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // The descriptor must be written before the int, because the stub checks the
                    // descriptor first and then reads the int.
                    data.writeInt(enable ? 1 : 0);
                    if (!this.remote.transact(2, data, reply, 0) && AdvertisingIdStub.getDefaultImpl() != null) {
                        return AdvertisingIdStub.getDefaultImpl().isLimitAdTrackingEnabled(enable);
                    } else {
                        reply.readException();
                        bret = 0 != reply.readInt();
                        return bret;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }


        public static AdvertisingIdService getDefaultImpl() {
            return AdvertisingIdProxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(AdvertisingIdService impl) {
            // A second call throws even if the new value is null; a first call with null stores
            // nothing and returns false.
            if (AdvertisingIdProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                AdvertisingIdProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }
    }
}
