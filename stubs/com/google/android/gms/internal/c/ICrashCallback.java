// Stand-in for a Play services callback type: an object that crosses a binder as its IBinder.
package com.google.android.gms.internal.c;

import android.os.IInterface;

public interface ICrashCallback extends IInterface {
}
