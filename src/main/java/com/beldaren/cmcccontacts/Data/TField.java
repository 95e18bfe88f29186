/*
 * Native-backed name, value and attribute triple; instance methods act on this object's handle,
 * and the static ones act on a raw field handle, as in the department phone-indexing walk.
 */
package com.beldaren.cmcccontacts.Data;

public class TField extends TNamedObject {

    /**
     * 默认的构造函数
     */
    public TField() {
        // The handle comes straight from native creation, without the retain done by the
        // TParcel(int) constructor.
        this.handle = Field();
    }

    native int Field();

    public TField(String name, String value, String attribute) {
        // 只能通过jni手动设置handle
        this.handle = Field(name, value, attribute);
    }

    native int Field(String name, String value, String attribute);

    /**
     * 从现有的handle构造
     */
    public TField(int handle) {
        super(handle);
    }

    public native String value();

    public native void setValue(String value);

    public native String attribute();

    public native void setAttribute(String attribute);

    public static native String value(int fieldHandler);

    public static native String setValue(int fieldHandler, String value);

    public static native String attribute(int fieldHandler);

    public static native void setAttribute(int fieldHandler, String attribute);

    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer();
        ret.append(name()).append(":").append(value());

        // The attribute appears in parentheses only when it is non-empty, e.g. "phone:123(work)";
        // otherwise just "phone:123".
        if (attribute() != null && attribute().length() > 0) {
            ret.append("(" + attribute() + ")");
        }
        return ret.toString();
    }

    @Override
    public void logInfo(String prefix) {
    }

}
