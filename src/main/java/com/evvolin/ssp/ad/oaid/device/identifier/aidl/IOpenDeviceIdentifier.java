/*
 * Defines a Binder interface for two cross-process calls, one returning an identifier string and
 * one returning a limit flag. Stub is the serving side: onTransact maps transaction code 1 to
 * getOaid and code 2 to isOaidTrackLimited, then writes each result into the reply. asInterface
 * hands back the local object when the binder lives in the same process, and otherwise wraps the
 * binder in Proxy. Proxy writes the descriptor token, transacts, and reads the reply in the order
 * Stub wrote it. Both sides rely on the same descriptor string and the same codes.
 */
package com.evvolin.ssp.ad.oaid.device.identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOpenDeviceIdentifier extends IInterface {

	String getOaid();

	boolean isOaidTrackLimited();

	public static abstract class Stub extends Binder implements IOpenDeviceIdentifier {

		public Stub() {
			// Registering under the descriptor lets queryLocalInterface in asInterface find this
			// object, so same-process callers skip marshalling.
			attachInterface(this, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
		}

		public static IOpenDeviceIdentifier asInterface(IBinder obj) {
			// A null binder yields null rather than a Proxy, so callers must check the result.
			if (obj == null) return null;
			IInterface iIf = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
			if (iIf != null && iIf instanceof IOpenDeviceIdentifier) return (IOpenDeviceIdentifier)iIf;
			else return new Proxy(obj);
		}

		public static IOpenDeviceIdentifier getDefaultImpl() {
			return Proxy.sDefaultImpl;
		}

		public static boolean setDefaultImpl(IOpenDeviceIdentifier defaultImpl) {
			// Only one default can be installed, and a second attempt throws; a null argument
			// returns false and leaves the slot empty.
			if (Proxy.sDefaultImpl != null) throw new IllegalStateException("setDefaultImpl() called twice");
			if (defaultImpl != null) {
				Proxy.sDefaultImpl = defaultImpl;
				return true;
			}
			return false;
		}

	    @Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			try {
				switch (code) {
					case INTERFACE_TRANSACTION:
						reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
						return true;
					case 1:
						// Checks the token that Proxy writes first, so a caller sending a
						// different descriptor fails before getOaid runs.
						data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
						String oaid = getOaid();
						// The no-exception marker must come before the result, because Proxy calls
						// readException before readString.
						reply.writeNoException();
						reply.writeString(oaid);
						return true;
					case 2:
						data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
						boolean limited = isOaidTrackLimited();
						reply.writeNoException();
						// The boolean travels as an int, 1 or 0, and Proxy reads any nonzero value
						// as true.
						reply.writeInt(limited ? 1 : 0);
						return true;
					default: return super.onTransact(code, data, reply, flags);
				}
			} catch (Throwable e) {
				throw rethrow(e);
			}
		}

	    @Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public abstract String getOaid();

		@Override
		public abstract boolean isOaidTrackLimited();

		// Rethrows any throwable unchecked, so checked exceptions pass without being declared.
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

		private static class Proxy implements IOpenDeviceIdentifier {
			/**
			 * Static, so the fallback set through Stub.setDefaultImpl is shared by every Proxy.
			 */
			public static IOpenDeviceIdentifier sDefaultImpl;

			private IBinder remote;

			Proxy(IBinder obj) {
				remote = obj;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public String getOaid() {
				try {
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					try {
						data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
						boolean status = remote.transact(1, data, reply, 0);
						// If transact reports the code as unhandled and a default exists, the
						// default answers; with no default, it goes on to read the reply.
						if (!status && Stub.getDefaultImpl() != null) return Stub.getDefaultImpl().getOaid();
						reply.readException();
						return reply.readString();
					} finally {
						// Recycling in finally returns both Parcels to the pool even when
						// readException throws.
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					throw rethrow(e);
				}
			}

			@Override
			public boolean isOaidTrackLimited() {
				try {
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					try {
						data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
						boolean status = remote.transact(2, data, reply, 0);
						if (!status && Stub.getDefaultImpl() != null) return Stub.getDefaultImpl().isOaidTrackLimited();
						reply.readException();
						return reply.readInt() != 0;
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable e) {
					throw rethrow(e);
				}
			}

			public String getInterfaceDescriptor() {
				return "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
			}

			// Rethrows any throwable unchecked, so checked exceptions pass without being declared.
			private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		}
	}
}
