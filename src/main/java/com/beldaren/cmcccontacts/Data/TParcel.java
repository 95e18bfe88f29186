/*
 * Base for the Java wrappers around native objects, each identified by an int handle. Wrapping an
 * existing handle retains it, finalization releases it, and deserialization retains a non-zero
 * handle again.
 */
package com.beldaren.cmcccontacts.Data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public abstract class TParcel implements Serializable {

    /**
     * Zero stands for no native object; notNull checks for this.
     */
    protected int handle = 0;

    private static final String TAG = "TParcel";

    protected TParcel() {

    }

    public TParcel(int handle) {
        // Each wrapper built over an existing handle adds one retain, which the release in
        // finalize balances.
        this.handle = handle;
        retain();
    }

    /** 返回对象储存的地址 */
    public int getHandle() {
        return handle;
    }

    /**
     * handle不等于0
     */
    public boolean notNull() {
        return handle != 0;
    }

    /**
     * target不为null且handle不等于0
     */
    public static boolean notNull(TParcel target) {
        return target != null && target.handle != 0;
    }

    /**
     * Retain the native object.
     */
    public native void retain();

    public native short retainCount();

    /**
     * Release the native object.
     */
    public native void release();

    public static native char getClassType(int handle);    // Get native type


    protected void finalize() {
        release();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The serialized handle is restored as is and retained again, balancing the release the
        // new copy performs when finalized; a zero handle is skipped.
        if (handle != 0) retain();
    }

    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null && o instanceof TParcel) {
            TParcel data2 = (TParcel) o;
            // Equality here is by handle only; TNamedObject and TDepartment add name and content
            // checks on top.
            if (handle == data2.handle) ret = true;
        }
        return ret;
    }

    private native char getClassType();
    public abstract void logInfo(String prefix);

}
