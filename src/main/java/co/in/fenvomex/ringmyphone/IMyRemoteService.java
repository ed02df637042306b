package co.in.fenvomex.ringmyphone;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service's interface in the shape aidl gives, written as Java because aidl can't parse this
 * package name. RemoteService runs in the app's own process, so only the local binder is served.
 */
public interface IMyRemoteService extends IInterface {

	public static abstract class Stub extends Binder implements IMyRemoteService {
		private static final String DESCRIPTOR = "co.in.fenvomex.ringmyphone.IMyRemoteService";

		public Stub() {
			// Attaching under DESCRIPTOR is what lets queryLocalInterface below hand back this
			// same object.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IMyRemoteService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Only a binder attached here with DESCRIPTOR answers; a binder from another process
			// gives null rather than a proxy.
			return (IMyRemoteService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	public int getCounter() throws RemoteException;
}
