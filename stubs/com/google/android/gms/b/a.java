// Stand-in for a Play services binder type: an object that crosses a binder as its IBinder.
package com.google.android.gms.b;

import android.os.IInterface;

public interface a extends IInterface {
}
