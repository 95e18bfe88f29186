/*
 * Adds native name access to TParcel and makes equality name-based: two objects are equal when
 * they share a handle or when their names match, null names included. toString gives the native
 * name, which may be null.
 */
package com.beldaren.cmcccontacts.Data;

public abstract class TNamedObject extends TParcel {

    public TNamedObject() {
        super();
    }

    public TNamedObject(int handle) {
        super(handle);
    }

    public native String name();
    public native void setName(String name);

    public static native String name(int namedObject);
    public static native void setName(int namedObject, String name);

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null && o instanceof TNamedObject) {
            TNamedObject p = (TNamedObject) o;
            if (p.handle == handle) return true;
            String name = name();
            String oName = p.name();
            ret = name == null ? oName == null : name.equals(oName);
        }
        return ret;
    }

    @Override
    public String toString() {
        return name();
    }

}
