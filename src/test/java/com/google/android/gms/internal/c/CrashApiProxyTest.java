/*
 * Checks the proxy's wire format end to end under Robolectric. A local Binder subclass acts as the
 * receiving side: it enforces the descriptor, decodes each transaction by its code in the order
 * the proxy writes the arguments, and logs a "code:payload" string. One test calls every method
 * once and compares the whole log. The answer field decides what x_ gets back.
 */
package com.google.android.gms.internal.c;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashApiProxyTest {
    /**
     * Holds the decoded transactions in the order they arrived, and the final assertion compares
     * it position by position.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Set just before each x_ call to choose the boolean written into the code-9 reply.
     */
    private boolean answer;
    /**
     * These two fixed binders let the receiving side check identity, so a true in the log means
     * the proxy passed the wrapper's and the callback's own binders.
     */
    private final IBinder wrapperBinder = new Binder();
    private final IBinder callbackBinder = new Binder();

    /** The far side: reads each call back in the order FirebaseCrashApiProxy writes it. */
    private final Binder farSide = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws if the proxy wrote a different interface token, so a
            // descriptor mismatch fails the test instead of misreading the arguments.
            data.enforceInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
            String call = code + ":";
            switch (code) {
                case 5:
                    call += (data.readStrongBinder() == wrapperBinder);
                    break;
                case 1:
                    call += (data.readStrongBinder() == wrapperBinder) + "," + (data.readStrongBinder() == callbackBinder);
                    break;
                case 6:
                    call += data.readString();
                    break;
                case 7:
                    // Reads the name, then the long, then the int marker written before the bundle
                    // (1 here), then the bundle itself, whose "key" entry shows it arrived intact.
                    call += data.readString() + "," + data.readLong() + "," + data.readInt() + ","
                            + Bundle.CREATOR.createFromParcel(data).getString("key");
                    break;
                case 11:
                    call += data.createStringArrayList();
                    break;
                case 10:
                    call += data.readInt();
                    break;
            }
            calls.add(call);
            // Every reply starts with the no-exception header that the proxy reads, and only code
            // 9 adds a result after it.
            reply.writeNoException();
            if (code == 9) reply.writeInt(answer ? 1 : 0);
            return true;
        }
    };

    @Test
    public void eachCallReachesTheFarSideUnderItsCodeInWrittenOrder() throws Exception {
        FirebaseCrashApiProxy proxy = new FirebaseCrashApiProxy(farSide);
        IObjectWrapper wrapper = new IObjectWrapper() {
            @Override
            public IBinder asBinder() {
                return wrapperBinder;
            }
        };
        ICrashCallback callback = new ICrashCallback() {
            @Override
            public IBinder asBinder() {
                return callbackBinder;
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");

        // The calls run in a fixed order so the log lines up with the expected list. x_ runs twice
        // so that both true and false are shown to come through.
        proxy.a(wrapper);
        proxy.a(wrapper, callback);
        proxy.a("message");
        proxy.a("event", 42L, bundle);
        proxy.a(Arrays.asList("a", "b"));
        proxy.a(true);
        answer = true;
        assertTrue(proxy.x_());
        answer = false;
        assertFalse(proxy.x_());

        // Code 9 appears with an empty payload because x_ sends no arguments and has no case in
        // the switch.
        assertEquals(Arrays.asList("5:true", "1:true,true", "6:message", "7:event,42,1,value",
                "11:[a, b]", "10:1", "9:", "9:"), calls);
    }
}
