/*
 * Holds one contact's details as eight strings that all start null. Every field has a setter that
 * stores the value as given, with no checks. Only name, email, company and remark have getters, so
 * phone, address, callState and channelId can be written but not read back through this class.
 */
package com.beldaren.cmcccontacts.Bean;

public final class ContactDetail2
{
  private String name;
  private String phone;
  private String email;
  private String address;
  private String company;
  private String remark;
  private String callState;
  private String channelId;
  
  public final String getName()
  {
    return this.name;
  }
  
  public final void setName(String name)
  {
    this.name = name;
  }
  
  
  public final void setPhone(String phone)
  {
    this.phone = phone;
  }
  
  
  public final String getEmail()
  {
    return this.email;
  }
  
  public final void setEmail(String email)
  {
    this.email = email;
  }
  
  
  public final void setAddress(String address)
  {
    this.address = address;
  }
 
 
  public final String getCompany()
  {
    return this.company;
  }
  
  public final void setCompany(String company)
  {
    this.company = company;
  }
  
  
  public final String getRemark()
  {
    return this.remark;
  }
  
  public final void setRemark(String remark)
  {
    this.remark=remark;
  }

  public final void setCallState(String callState)
  {
    this.callState = callState;
  }

  public final void setChannelId(String channelId)
  {
    this.channelId = channelId;
  }
}
