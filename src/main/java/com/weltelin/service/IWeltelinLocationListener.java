/*
 * Binder interface that carries new locations from the location manager service to a client. A
 * client subclasses Stub and hands it over as an IBinder. On the other side, asInterface wraps
 * that binder in a Proxy, whose onLocationChanged writes the call into a Parcel. Stub.onTransact
 * then reads that Parcel back and calls the client's own onLocationChanged. Both sides have to use
 * the same descriptor, transaction code and field order.
 */
package com.weltelin.service;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which the location manager service passes new locations to a client.
 */
public interface IWeltelinLocationListener extends IInterface
{
       /**
        * Client side of the callback: the binder the client hands to requestLocationUpdates.
        */
       static abstract class Stub extends Binder implements IWeltelinLocationListener
       {
            /**
             * Written as the interface token on each call and checked by enforceInterface, so both
             * processes must use this exact string.
             */
            private static final String DESCRIPTOR = "com.weltelin.service.IWeltelinLocationListener";

            /**
             * Proxy sends this code and onTransact dispatches on it. Any further methods would
             * take the next offsets.
             */
            static final int TRANSACTION_onLocationChanged = FIRST_CALL_TRANSACTION + 0;

            /** Construct the stub and attach it to the interface. */
            public Stub()
            {
                // Registers this stub under the descriptor, so queryLocalInterface in the same
                // process returns it and asInterface skips the proxy.
                this.attachInterface(this, DESCRIPTOR);
            }

            /**
             * Cast an IBinder object into an IWeltelinLocationListener interface,
             * generating a proxy if needed.
             */
            public static IWeltelinLocationListener asInterface(IBinder binder)
            {
                if (binder == null) {
                    return null;
                }
                // In the stub's own process this gives the stub itself, so calls run directly
                // without marshalling. A remote binder gives null and gets a Proxy.
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IWeltelinLocationListener) {
                    return (IWeltelinLocationListener) iin;
                }
                return new Proxy(binder);
            }

            /** {@inheritDoc} */
            public IBinder asBinder()
            {
                return this;
            }

            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
            {
                switch (code)
                {
                        case INTERFACE_TRANSACTION:
                                // Answers the standard descriptor query that Binder sends to learn
                                // the interface name.
                                reply.writeString(DESCRIPTOR);
                                return true;

                        case TRANSACTION_onLocationChanged:
                                data.enforceInterface(DESCRIPTOR);
                                // A nonzero int means a Location follows, and zero stands for
                                // null. This must match the order in which Proxy writes them.
                                Location location = (0 != data.readInt()) ? Location.CREATOR.createFromParcel(data) : null;
                                onLocationChanged(location);
                                // Writes the no-exception header that Proxy's readException
                                // expects first in the reply.
                                reply.writeNoException();
                                return true;
                }
                // Codes this interface does not know fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }

            /**
             * Service side. Marshals each call into a Parcel and sends it through mRemote.
             */
            private static class Proxy implements IWeltelinLocationListener
            {
                private IBinder mRemote;

                Proxy(IBinder remote) {
                        mRemote = remote;
                }

                public IBinder asBinder()
                {
                        return mRemote;
                }

                public String getInterfaceDescriptor()
                {
                        return DESCRIPTOR;
                }

                /** {@inheritDoc} */
                public void onLocationChanged(Location location) throws RemoteException
                {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                                _data.writeInterfaceToken(DESCRIPTOR);
                                if (location != null) {
                                        _data.writeInt(1);
                                        location.writeToParcel(_data, 0);
                                } else {
                                        _data.writeInt(0);
                                }
                                // Flags 0 make the call synchronous: it blocks until the client's
                                // onTransact has written the reply.
                                mRemote.transact(TRANSACTION_onLocationChanged, _data, _reply, 0);
                                // Rethrows in this process any exception that the other side
                                // recorded in the reply.
                                _reply.readException();
                        }
                        finally {
                                // Runs in finally so both pooled parcels are returned even when
                                // transact or readException throws.
                                _reply.recycle();
                                _data.recycle();
                        }
                }
            }
       }

        /**
         * Called with each new location.
         *
         * @param location the new location
         * @throws RemoteException if the listener's process is gone
         */
        void onLocationChanged(Location location) throws RemoteException;
}
