/*
 * Extends IccCardApplication with IMSI and operator fields, and maps its application type and
 * state enums to small integer codes, with 0 for any value that has no case.
 */
package com.motorola.telephony;

import com.android.internal.telephony.IccCardApplication;

public class IccCardAppInfo extends IccCardApplication{

    /**
     * These fields are never assigned here, so they stay null until other code sets them.
     */
    public String imsi = null;
    public String operatorNumeric = null;
    public String operatorAlpha = null;

    public int AppTypeToInt(AppType type){
      int ret = 0;
      switch(type){
        case APPTYPE_SIM:
          ret = 1;
          break;
        case APPTYPE_USIM:
          ret = 2;
          break;
        case APPTYPE_RUIM:
          ret = 3;
          break;
        case APPTYPE_CSIM:
          ret = 4;
          break;
      }
      return ret;
    }

    /**
     * A null state makes the switch throw NullPointerException instead of returning 0.
     */
    public int AppStateToInt(AppState state){
      int ret = 0;
      switch(state){
        case APPSTATE_DETECTED:
          ret = 1;
          break;
        case APPSTATE_PIN:
          ret = 2;
          break;
        case APPSTATE_PUK:
          ret = 3;
          break;
        case APPSTATE_SUBSCRIPTION_PERSO:
          ret = 4;
          break;
        case APPSTATE_READY:
          ret = 5;
          break;
      }
      return ret;
    }
}
