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
public final class hw extends gr implements hv {
    hw(IBinder binder) {
        super(binder, "com.google.firebase.crash.internal.IFirebaseCrashApi");
    }

    @Override
    public final void a(IObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = a();
        gt.a(parcel, wrapper);
        b(5, parcel);
    }

    @Override
    public final void a(IObjectWrapper wrapper, ht callback) throws RemoteException {
        Parcel parcel = a();
        gt.a(parcel, wrapper);
        gt.a(parcel, callback);
        b(1, parcel);
    }

    @Override
    public final void a(String value) throws RemoteException {
        Parcel parcel = a();
        parcel.writeString(value);
        b(6, parcel);
    }

    @Override
    public final void a(String name, long time, Bundle bundle) throws RemoteException {
        Parcel parcel = a();
        parcel.writeString(name);
        parcel.writeLong(time);
        gt.a(parcel, bundle);
        b(7, parcel);
    }

    @Override
    public final void a(List<String> values) throws RemoteException {
        Parcel parcel = a();
        parcel.writeStringList(values);
        b(11, parcel);
    }

    @Override
    public final void a(boolean enabled) throws RemoteException {
        Parcel parcel = a();
        gt.a(parcel, enabled);
        b(10, parcel);
    }

    @Override
    public final boolean x_() throws RemoteException {
        // Only x_ reads a result, and its parcel is recycled once the boolean has been read.
        Parcel parcel = a(9, a());
        boolean result = gt.a(parcel);
        parcel.recycle();
        return result;
    }
}
