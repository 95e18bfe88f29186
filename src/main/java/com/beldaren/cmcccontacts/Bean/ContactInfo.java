/*
 * Serializable contact entry whose name, phone, company, department, photo path, title, remark,
 * type and progress are each read and written through paired accessors. Several fields start with
 * defaults instead of null or zero. Because the class is final, its protected fields can only be
 * reached from code in the same package.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

public final class ContactInfo
  implements Serializable
{
  protected String name;
  protected String phone;
  protected String company;
  protected String department;
  protected int type;
  protected String photoPath;
  /**
   * Starts at 6, the same default that MessageBase gives its own smsType. No accessor in this
   * class reads or changes it.
   */
  protected int smsType = 6;
  /**
   * address, remark and title start as empty strings, so getRemark and getTitle return "" rather
   * than null until a setter passes null.
   */
  protected String address = "";
  protected String remark = "";
  protected String title="";
  /**
   * Boxed Boolean that starts as a non-null false, while showTime below is a primitive that starts
   * true.
   */
  protected Boolean selected=Boolean.valueOf(false);
  private boolean showTime = true;
  protected int state = 0;
  protected int progress = 0;
  
 
  public final int getProgress()
  {
    return this.progress;
  }
  
  public final void setProgress(int progress)
  {
    this.progress = progress;
  }
  
 
  public final String getPhotoPath()
  {
    return this.photoPath;
  }
  
  public final void setPhotoPath(String photoPath)
  {
    this.photoPath=photoPath;
  }
  public final void setTitle(String title)
  {
    this.title=title;
  }
  public final String getTitle()
  {
    return this.title;
  }
  public final String getRemark()
  {
    return this.remark;
  }
  
  public final void setRemark(String remark)
  {
    this.remark = remark;
  }
  
  public final int getType()
  {
    return this.type;
  }
  
 
  public final void setType(int type)
  {
    this.type = type;
  }
  
  public final String getDepartment()
  {
    return this.department;
  }
  
  public final void setDepartment(String department)
  {
    this.department = department;
  }
  
 
  public final String getCompany()
  {
    return this.company;
  }
  
  public final void setCompany(String company)
  {
    this.company = company;
  }
  
 
  public final String getName()
  {
    return this.name;
  }
  
  public final void setName(String name)
  {
    this.name =name;
  }
  
 
  public final String getPhone()
  {
    return this.phone;
  }
  
  public final void setPhone(String phone)
  {
    this.phone = phone;
  }
}
