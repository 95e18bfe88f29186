/*
 * SAX handler and store for the company list. During parsing, each child of "olist" starts a new
 * TCompany whose sub-elements set its id, name, date, path, site, user, type or extra fields; text
 * under other root-level tags goes into headers. save writes the id list, the default company id
 * and each company to Settings and then commits. load rebuilds the list from those settings and
 * picks a default. The lookups, the comparison, the exist-flag reset and the latest-date search
 * all walk companies in list order.
 */
package com.beldaren.cmcccontacts.Data;

import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;

public class TCompaniesParser
  extends TXmlParser
{
  public static final String nameOfAllCompanies = "全部单位";
  public ArrayList<TCompany> companies;
  public TCompany defaultCompany;
  TXmlNodeType nodeType;
  /**
   * Raw map filled at root level; when a tag name repeats, only the last text is kept.
   */
  public Map headers;
  TCompany curCompany;
  
  public TCompaniesParser()
  {
    this.companies = new ArrayList();
    this.defaultCompany = null;
    this.nodeType = TXmlNodeType.TNodeRoot;
    this.headers = new HashMap();
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    if ((qName != null) && (qName.length() > 0)) {
      localName = qName;
    }
    this.depth += 1;
    switch (this.nodeType)
    {
    // Only "olist" moves the state on. Other root tags stay at root, so their text is stored in
    // headers when they end.
    case TNodeRoot: 
      if (!localName.equals("olist")) {
        break;
      }
      this.nodeType = TXmlNodeType.TNodeOlist;
      break;
    // Any element directly inside olist starts a company, whatever its tag name. The company
    // closes only on an end tag named "单位".
    case TNodeOlist: 
      this.curCompany = new TCompany();
      this.companies.add(this.curCompany);
      this.nodeType = TXmlNodeType.TNodeCompany;
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void endElement(String uri, String localName, String qName)
  {
    if ((qName != null) && (qName.length() > 0)) {
      localName = qName;
    }
    // Text is trimmed before use, so surrounding whitespace is dropped; null stays null.
    if (this.curString != null) {
      this.curString = this.curString.trim();
    }
    switch (this.nodeType)
    {
    case TNodeRoot: 
      if ((this.depth > 0) && (this.curString != null) && (localName.length() > 0)) {
        this.headers.put(localName, this.curString);
      }
      break;
    case TNodeOlist: 
      // Reached at the olist end tag, because each company's end tag returns the state to
      // TNodeOlist first.
      this.nodeType = TXmlNodeType.TNodeRoot;
      break;
    case TNodeCompany: 
      if (localName.equals("单位")) {
        this.nodeType = TXmlNodeType.TNodeOlist;
      } else if (localName.equals("编号")) {
        this.curCompany.id = this.curString;
      } else if (localName.equals("名称")) {
        this.curCompany.name = this.curString;
      } else if (localName.equals("时间")) {
        this.curCompany.date = this.curString;
      } else if (localName.equals("文件")) {
        this.curCompany.path = this.curString;
      } else if (localName.equals("部门"))
      {
        this.curCompany.site = this.curString;
        // An empty or missing department path defaults to "/" plus the company name, so name "A"
        // gives site "/A". This relies on the name tag appearing before this tag.
        if (TextUtils.isEmpty(this.curCompany.site)) {
          this.curCompany.site = ("/" + this.curCompany.name);
        }
      }
      else if (localName.equals("姓名"))
      {
        this.curCompany.user = this.curString;
      } else if (localName.equals("类型"))
      {
        this.curCompany.type = this.curString;
      }
      else {
        // Unrecognised tags are kept as TField entries with no attribute, in document order.
        this.curCompany.fields.add(new TField(localName, this.curString, null));
      }
      break;
    default: 
      break;
    }
    this.curString = null;
    this.curAttribute = null;
    this.depth -= 1;
  }
  
  public void save()
  {
    StringBuilder sb = new StringBuilder();
    Iterator iterator = this.companies.iterator();
    while (iterator.hasNext())
    {
      TCompany company = (TCompany)iterator.next();
      // Ids are joined with commas, so ids 3 and 7 give "3,7"; an empty list gives "".
      if (sb.length() > 0) {
        sb.append(',');
      }
      sb.append(company.id);
    }
    Settings.setSetting("olist", sb.toString());
    // A null default leaves the stored defaultCompanyId as it was.
    if (this.defaultCompany != null) {
      Settings.setSetting("defaultCompanyId", this.defaultCompany.id);
    }
    iterator = this.companies.iterator();
    while (iterator.hasNext())
    {
      TCompany company = (TCompany)iterator.next();
      company.save();
    }
    // commit runs once, after every setSetting call made by this save.
    Settings.commit();
  }
  
  public void load()
  {
    // Clears the list but not defaultCompany, so an earlier default survives unless an id match
    // below replaces it.
    this.companies.clear();
    String defaultCompanyId = Settings.getSetting("defaultCompanyId");
    String olist = Settings.getSetting("olist");
    // Splitting "3,7" gives ids "3" and "7". Each company is read back from the setting "Com" plus
    // its id, such as "Com3", and parsed by fromString.
    String[] ids = olist.split(",");
    String[] idArray; int j = (idArray = ids).length; for (int i = 0; i < j; i++) { String id = idArray[i];
      String company2 = Settings.getSetting("Com" + id);
      TCompany company = new TCompany();
      company.id = id;
      company.fromString(company2);
      this.companies.add(company);
      if (company.id.equals(defaultCompanyId)) {
        this.defaultCompany = company;
      }
    }
    // With no id match, the first company becomes the default and its id is saved at once. split
    // always yields at least one element (an empty olist gives the single id ""), so get(0) finds
    // an entry.
    if (this.defaultCompany == null)
    {
      this.defaultCompany = ((TCompany)this.companies.get(0));
      Settings.setSetting("defaultCompanyId", this.defaultCompany.id);
      Settings.commit();
    }
  }
  
  public int count()
  {
    return this.companies.size();
  }
  
  public boolean differentFrom(TCompaniesParser obj)
  {
    // Lists of different sizes count as different. With equal sizes, each id in this list must
    // exist in obj and match under TCompany.differentFrom, otherwise the result is true.
    if (count() == obj.count())
    {
      Iterator iterator = this.companies.iterator();
      while (iterator.hasNext())
      {
        TCompany company = (TCompany)iterator.next();
        TCompany obj_company = obj.findCompany(company.id);
        if (obj_company == null) {
          return true;
        }
        if (company.differentFrom(obj_company)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  public TCompany findCompany(String id)
  {
    Iterator iterator = this.companies.iterator();
    while (iterator.hasNext())
    {
      TCompany company = (TCompany)iterator.next();
      // Returns the first company whose id equals the argument, or null. Each stored company's id
      // must be non-null, since equals is called on it.
      if (company.id.equals(id)) {
        return company;
      }
    }
    return null;
  }
  
  public TCompany findCompanyByName(String name)
  {
    Iterator iterator = this.companies.iterator();
    while (iterator.hasNext())
    {
      TCompany company = (TCompany)iterator.next();
      if (company.name.equals(name)) {
        return company;
      }
      if (company.site != null)
      {
        // Matches either the name or the first path segment of site. For example, "/A/B" splits
        // into "", "A" and "B", so the name "A" matches.
        String[] segs = company.site.split("/");
        if ((segs.length >= 2) && (segs[1].equals(name))) {
          return company;
        }
      }
    }
    return null;
  }
  
  public void clearExist()
  {
    Iterator iterator = this.companies.iterator();
    while (iterator.hasNext())
    {
      TCompany company = (TCompany)iterator.next();
      // Sets exist to false on each company in the list; nothing in this class sets it back to
      // true.
      company.exist = false;
    }
  }
  
  public String getLastDataDate()
  {
    // Starts at fourteen zeros and keeps the greatest date by string comparison. This orders like
    // numbers only when every date has the same number of digits. If no company has a later date,
    // the zeros are returned.
    String lastDate = "00000000000000";
    Iterator iterator = this.companies.iterator();
    while (iterator.hasNext())
    {
      TCompany company = (TCompany)iterator.next();
      if ((company.date != null) && (company.date.compareTo(lastDate) > 0)) {
        lastDate = company.date;
      }
    }
    return lastDate;
  }
}
