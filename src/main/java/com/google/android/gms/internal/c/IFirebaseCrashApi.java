/*
 * Lists the seven calls a client can make on the remote crash service. FirebaseCrashApiProxy sends
 * each one under its own transaction code, and only x_ returns a value.
 */
package com.google.android.gms.internal.c;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Every method is a call across a binder and can throw RemoteException when that call fails.
 */
public interface IFirebaseCrashApi extends IInterface {
    void a(IObjectWrapper wrapper) throws RemoteException;

    /**
     * The proxy sends the wrapper and then the callback together under code 1.
     */
    void a(IObjectWrapper wrapper, ICrashCallback callback) throws RemoteException;

    void a(String value) throws RemoteException;

    void a(String name, long time, Bundle bundle) throws RemoteException;

    void a(List<String> values) throws RemoteException;

    void a(boolean enabled) throws RemoteException;

    boolean x_() throws RemoteException;
}
