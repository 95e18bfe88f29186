package com.motorola.telephony;

/**
 * Provides access of system properties related to secondary telephony state to applications.
 */
public interface SecondaryTelephonyProperties
{
   /**
    * Every key ends in ".2", which keeps this state apart from the primary phone's properties of
    * the same base name.
    */
   public static final String  PROPERTY_BASEBAND_VERSION        = "gsm.version.baseband.2";

   /**
    * Kept alongside the others in the ".2" set for the secondary phone.
    */
   public static final String  PROPERTY_DATA_NETWORK_TYPE       = "gsm.network.type.2";
   /** Exit Emergency Callback Mode timer */
   public static final String  PROPERTY_ECM_EXIT_TIMER          = "ro.cdma.ecmexittimer.2";
   /** numeric code which indicates the carrier IDP */
   public static final String  PROPERTY_IDP_STRING               = "ro.cdma.idpstring.2";
  
   /**
    * Read by getSimOperatorName().
    */
   public static final String  PROPERTY_ICC_OPERATOR_ALPHA       = "gsm.sim.operator.alpha.2";
   
   /**
    * Read by getSimCountryIso().
    */
   public static final String  PROPERTY_ICC_OPERATOR_ISO_COUNTRY= "gsm.sim.operator.iso-country.2";
   
   /** Holds the mobile country code and mobile network code of the operator of the SIM */
   public static final String  PROPERTY_ICC_OPERATOR_NUMERIC     = "gsm.sim.operator.numeric.2";
   
   /** Indicates whether the phone is in Emergency Callback Mode. */
   public static final String  PROPERTY_INECM_MODE              = "ril.cdma.inecmmode.2";
  
   /** Current registered network operator name in long alphanumeric format */
   public static final String  PROPERTY_OPERATOR_ALPHA           = "gsm.operator.alpha.2";
   
   /**
    * Unlike the neighbouring keys, this one has no "gsm." prefix.
    */
   public static final String  PROPERTY_OPERATOR_ISMANUAL       = "operator.ismanual.2";

    /**
     * Read by getNetworkCountryIso().
     */
    public static final String PROPERTY_OPERATOR_ISO_COUNTRY    = "gsm.operator.iso-country.2";

    /** 'true' if the device is on a network other than the home operator's. */
    public static final String PROPERTY_OPERATOR_ISROAMING       = "gsm.operator.isroaming.2";
  
    /**
     * Read by getNetworkOperator().
     */
    public static final String PROPERTY_OPERATOR_NUMERIC         = "gsm.operator.numeric.2";

    public static final String PROPERTY_RIL_IMPL                 = "gsm.version.ril-impl.2";
  
    /**
     * getSimState() expects one of ABSENT, PIN_REQUIRED, PUK_REQUIRED, NETWORK_LOCKED or READY
     * here; any other value is treated as unknown.
     */
    public static final String PROPERTY_SIM_STATE                = "gsm.sim.state.2";
}
