/*
 * Sends each IFirebaseCrashApi call across the binder given at construction. Every method gets a
 * parcel from BaseProxy, writes its arguments in order, and transacts under that method's own
 * code. Six of the calls only check the reply for a remote exception, and x_ also reads a boolean
 * back. The descriptor passed to BaseProxy has to match the one the receiving side checks, which
 * the test's receiving side enforces before it reads anything.
 */
package com.google.android.gms.internal.c;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Each method fills a parcel in a fixed argument order under a fixed code (1, 5, 6, 7, 9, 10 or
 * 11). The far side of the descriptor below must read the same order under the same code.
 */
public final class FirebaseCrashApiProxy extends BaseProxy implements IFirebaseCrashApi {
    /**
     * The constructor is package-private, so only code in this package can wrap a binder in this
     * proxy.
     */
    FirebaseCrashApiProxy(IBinder binder) {
        super(binder, "com.google.firebase.crash.internal.IFirebaseCrashApi");
    }

    @Override
    public final void a(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // The wrapper travels as a strong binder reference, so the receiving side's
        // readStrongBinder returns the same binder that the wrapper's asBinder gave, as the test
        // checks.
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        transactAndReadExceptionReturnVoid(5, parcel);
    }

    @Override
    public final void a(IObjectWrapper wrapper, ICrashCallback callback) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelHelper.writeStrongInterface(parcel, wrapper);
        // The wrapper goes first and the callback second, so swapping these lines would put each
        // binder in the other's slot under code 1.
        ParcelHelper.writeStrongInterface(parcel, callback);
        transactAndReadExceptionReturnVoid(1, parcel);
    }

    @Override
    public final void a(String value) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        parcel.writeString(value);
        transactAndReadExceptionReturnVoid(6, parcel);
    }

    @Override
    public final void a(String name, long time, Bundle bundle) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        parcel.writeString(name);
        parcel.writeLong(time);
        // The test's receiving side reads an int before the Bundle, which is 1 for this non-null
        // bundle, so a receiver has to expect that marker ahead of the bundle body.
        ParcelHelper.writeTypedObject(parcel, bundle);
        transactAndReadExceptionReturnVoid(7, parcel);
    }

    @Override
    public final void a(List<String> values) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // The receiving side rebuilds this list with createStringArrayList, which reads back the
        // count and the strings written here.
        parcel.writeStringList(values);
        transactAndReadExceptionReturnVoid(11, parcel);
    }

    @Override
    public final void a(boolean enabled) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // On the receiving side this arrives as an int, which is 1 for true.
        ParcelHelper.writeBoolean(parcel, enabled);
        transactAndReadExceptionReturnVoid(10, parcel);
    }

    @Override
    public final boolean x_() throws RemoteException {
        // Only x_ reads a result, and its parcel is recycled once the boolean has been read.
        Parcel parcel = transactAndReadException(9, obtainAndWriteInterfaceToken());
        // The reply holds the no-exception header first and then an int, and readBoolean turns
        // that int into the result; the test writes 1 for true and 0 for false.
        boolean result = ParcelHelper.readBoolean(parcel);
        parcel.recycle();
        return result;
    }
}
