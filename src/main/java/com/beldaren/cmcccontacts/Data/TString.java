/*
 * Creates a native string from the given text on construction and keeps its handle; toString reads
 * the text back through JString.
 */
package com.beldaren.cmcccontacts.Data;

public class TString extends TParcel 
{
	public TString(String sString){
		super();
		handle=String(sString);
	}

	native int String(String sString);
	public native String JString();

	public void logInfo(String prefix)
	{
	}
	public String toString(){
		return JString();
	}
}
