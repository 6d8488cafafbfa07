/*
 * Defines the binder interface through which clients of the location service request and stop
 * updates, fetch the last known location and report new locations. Stub is the service-side base:
 * it unpacks each incoming transaction by its code and calls the abstract methods that a service
 * subclass implements. Proxy is the client side: each method packs its arguments into a Parcel in
 * a fixed order, sends it under the matching code and unpacks the reply. The write order in every
 * Proxy method must match the read order in the matching onTransact case, or fields are read out
 * of place.
 */
package com.weltelin.service;

import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * API for talking with the location manager service.
 */
public interface IWeltelinLocationManager extends IInterface
{
       static abstract class Stub extends Binder implements IWeltelinLocationManager
       {
       		/**
       		 * Every Proxy call writes this descriptor as the interface token, and onTransact
       		 * checks it with enforceInterface, so both sides must use the same string.
       		 */
       		private static final String DESCRIPTOR = "com.weltelin.service.IWeltelinLocationManager";

       		/**
       		 * Each code is an offset from FIRST_CALL_TRANSACTION and pairs a Proxy method with its
       		 * onTransact case. Renumbering only one side sends calls to the wrong method.
       		 */
       		static final int TRANSACTION_requestLocationUpdates = FIRST_CALL_TRANSACTION + 0;
       		static final int TRANSACTION_getLastKnownLocation = FIRST_CALL_TRANSACTION + 1;
       		static final int TRANSACTION_removeUpdates = FIRST_CALL_TRANSACTION + 2;
       		static final int TRANSACTION_reportNewLocation = FIRST_CALL_TRANSACTION + 3;

            /** Construct the stub and attach it to the interface. */
			public Stub()
            {
                // Registering this object under the descriptor lets queryLocalInterface find it
                // when the caller is in the same process.
                this.attachInterface(this, DESCRIPTOR);
            }

            /**
             * Cast an IBinder object into an IWeltelinLocationManager interface,
             * generating a proxy if needed.
             */
            public static IWeltelinLocationManager asInterface(IBinder binder)
            {
                if (binder == null) {
                	return null;
                }
                // A binder from the same process returns the Stub itself, so calls run directly
                // without parceling. Any other binder is wrapped in a Proxy that marshals each
                // call.
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof IWeltelinLocationManager) {
                	return (IWeltelinLocationManager) iin;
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
                        // Answers a descriptor query without enforceInterface, so a caller can
                        // learn which interface this binder serves.
                        case INTERFACE_TRANSACTION:
                                reply.writeString(DESCRIPTOR);
                                return true;

                        case TRANSACTION_requestLocationUpdates:
                                data.enforceInterface(DESCRIPTOR);
                                // Arguments are read in the order the Proxy writes them: a long, a
                                // float, an int standing for the boolean (nonzero is true), then
                                // the listener binder.
                                long minTime = data.readLong();
                                float minDistance = data.readFloat();
                                boolean passive = (0 != data.readInt());
                                // The raw listener binder is turned back into a listener interface
                                // through the listener's own Stub.
                                IWeltelinLocationListener listener = IWeltelinLocationListener.Stub.asInterface(data.readStrongBinder());
                                requestLocationUpdates(minTime, minDistance, passive, listener);
                                // writeNoException marks success in the reply. The Proxy's
                                // readException consumes that marker before reading any result.
                                reply.writeNoException();
                                return true;

                        case TRANSACTION_getLastKnownLocation:
                                data.enforceInterface(DESCRIPTOR);
                                Location l = getLastKnownLocation();
                                reply.writeNoException();
                                // A leading int tells whether a Location follows: 1 precedes the
                                // parcelled location, and 0 stands for null. The Proxy reads the
                                // same flag.
                                if (l != null)
                                {
                                        reply.writeInt(1);
                                        l.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                                } else {
                                        reply.writeInt(0);
                                }
                                return true;

                        case TRANSACTION_removeUpdates:
                                data.enforceInterface(DESCRIPTOR);
                                IWeltelinLocationListener localListener = IWeltelinLocationListener.Stub.asInterface(data.readStrongBinder());
                                removeUpdates(localListener);
                                reply.writeNoException();
                                return true;

						case TRANSACTION_reportNewLocation:
								data.enforceInterface(DESCRIPTOR);
								// Each argument is preceded by a 1/0 presence flag, so a null
								// Location or Bundle arrives as null. The Location must be read
								// before the Bundle.
								Location loc = (0 != data.readInt()) ? Location.CREATOR.createFromParcel(data) : null;
								Bundle bundle = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
								reportNewLocation(loc, bundle);
								reply.writeNoException();
								return true;		
                }

                // Codes not handled above go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }

            private static class Proxy implements IWeltelinLocationManager
            {
                /**
                 * Remote binder of the service; every call is sent through its transact.
                 */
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
                public void requestLocationUpdates(long minTime, float minDistance, boolean passive, IWeltelinLocationListener listener) throws RemoteException
                {
                        // Parcels come from a pool and are recycled in finally, so they return to
                        // the pool even when transact or readException throws.
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();

                        try {
                                _data.writeInterfaceToken(DESCRIPTOR);
                                _data.writeLong(minTime);
                                _data.writeFloat(minDistance);
                                _data.writeInt(passive ? 1 : 0);
                                _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                                // Flag 0 makes a two-way call: transact waits for the reply, and
                                // readException then rethrows any exception the service wrote into
                                // it.
                                mRemote.transact(TRANSACTION_requestLocationUpdates, _data, _reply, 0);
                                _reply.readException();
                        }
                        finally {
                                _reply.recycle();
                                _data.recycle();
                        }
                }

                /** {@inheritDoc} */
                public Location getLastKnownLocation() throws RemoteException
                {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();

                        Location _result;

                        try {
                                _data.writeInterfaceToken(DESCRIPTOR);
                                mRemote.transact(TRANSACTION_getLastKnownLocation, _data, _reply, 0);
                                _reply.readException();

                                // The 1/0 flag written by onTransact decides between parsing a
                                // Location and returning null.
                                if (0 != _reply.readInt())
                                        _result = android.location.Location.CREATOR.createFromParcel(_reply);
                                else
                                        _result = null;
                        }
                        finally {
                                _reply.recycle();
                                _data.recycle();
                        }
                        return _result;
                }

                /** {@inheritDoc} */
                public void removeUpdates(IWeltelinLocationListener listener) throws RemoteException
                {
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                                _data.writeInterfaceToken(DESCRIPTOR);
                                // The listener is sent as its binder, the same way
                                // requestLocationUpdates sends it.
                                _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                                mRemote.transact(TRANSACTION_removeUpdates, _data, _reply, 0);
                                _reply.readException();
                        }
                        finally {
                                _reply.recycle();
                                _data.recycle();
                        }
                }

                /** {@inheritDoc} */
				public void reportNewLocation(Location loc, Bundle location) throws RemoteException {
					Parcel _data = Parcel.obtain(); 
					Parcel _reply = Parcel.obtain(); 
					try { 
						_data.writeInterfaceToken(DESCRIPTOR); 
						// Each argument gets a presence flag before its content, in the order
						// onTransact reads them: the Location first, then the Bundle.
						if (loc != null) { 
							_data.writeInt(1); 
							loc.writeToParcel(_data, 0); 
						} else { 
							_data.writeInt(0); 
						}
						if (location != null) { 
							_data.writeInt(1); 
							location.writeToParcel(_data, 0); 
						} else { 
							_data.writeInt(0); 
						} 
						mRemote.transact( 
												TRANSACTION_reportNewLocation, 
												_data, 
												_reply, 
												0); 
						_reply.readException(); 
					} 
					finally { 
						_reply.recycle(); 
						_data.recycle(); 
					} 
						
				}
            }
       }

        /**
         * Register for location updates.
         *
         * @param minTime minimum time between updates
         * @param minDistance minimum distance between updates
         * @param passive passive flag
         * @param listener listener to receive updates
         * @throws RemoteException if a remote exception occurs
         */
        void requestLocationUpdates(long minTime, float minDistance, boolean passive, IWeltelinLocationListener listener)
                    throws RemoteException;

        /**
		 * Returns the last known location, or null if none is available.
         */
        Location getLastKnownLocation() throws RemoteException;

        /**
		 * Removes location updates for a specified listener.
		 *
		 * @param listener that was used to create updates
  		 * @throws RemoteException if a remote exception occurs
         */
        void removeUpdates(IWeltelinLocationListener listener) throws RemoteException;

		/**
		 * Reports a new location together with its extras.
		 */
		void reportNewLocation(Location loc, Bundle location) throws RemoteException;
}
