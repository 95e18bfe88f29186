/*
 * Result of JsonParser.parseUnitResponse. Code and message start at their defaults, and units
 * holds UnitInfo objects only when the reply code is "0". It is Serializable, so object streams
 * can store it if every unit and department in it is serializable.
 */
package com.beldaren.cmcccontacts.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class UnitResponse implements Serializable {

    private String code = "5";

    private String message = "解析数据出错！";
    private ArrayList units;

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final ArrayList getUnits() {
        return units;
    }

    public final void setUnits(ArrayList units) {
        this.units = units;
    }
}
