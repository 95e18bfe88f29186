/*
 * SAX handler that builds a TAddBook tree from a department and employee XML document.
 * startDocument creates a fresh TAddBook and resets state. nodeType tracks whether parsing is at
 * root, inside a department or inside an employee. curDepartment moves down on each "部门" start tag
 * and back up through Parent() on its end tag. At each end tag, the text collected into curString
 * and the first attribute held in curAttribute become a name, a field or a root header, and then
 * both are cleared.
 */
package com.beldaren.cmcccontacts.Data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TAddBookParser
  extends TXmlParser
{
  static final String TAG = "TAddBookParser";
  TXmlNodeType nodeType;
  TDepartment curDepartment;
  TPerson curPerson;
  public TAddBook addBook;
  
  public TAddBookParser()
  {
    this.nodeType = TXmlNodeType.TNodeRoot;
    this.curDepartment = null;
    this.curPerson = null;
    this.addBook = null;
  }
  
  @Override
  public void startDocument()
    throws SAXException
  {
    this.addBook = new TAddBook();
    this.nodeType = TXmlNodeType.TNodeRoot;
    this.curDepartment = null;
    this.curPerson = null;
    super.startDocument();
  }
  
  @Override
  public void endDocument()
    throws SAXException
  {
    super.endDocument();
    System.gc();
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    // Prefers qName when it is non-empty and otherwise uses localName, so tag matching works
    // whichever one the parser fills in.
    if ((qName != null) && (qName.length() > 0)) {
      localName = qName;
    }
    this.depth += 1;
    switch (this.nodeType)
    {
    // At root, only a "部门" start tag leaves the switch to build a department. Any other tag just
    // raises depth and returns, so its text later becomes a header.
    case TNodeRoot: 
      if (localName.equals("部门")) {
        break;
      }
      return;
    case TNodeDepartment: 
      break;
    // Tags nested in an employee create no objects; only their first attribute is kept, for the
    // field built at their end tag.
    case TNodePerson: 
      if (attributes.getLength() > 0) {
        this.curAttribute = attributes.getValue(0);
      }
      return;
    default: 
      return;
    }
    if (localName.equals("部门"))
    {
      // The current department becomes the parent. A null parent makes the new one the book's top
      // department; otherwise the new one is attached as a sub-department.
      TDepartment parentDepart = this.curDepartment;
      this.curDepartment = new TDepartment();
      this.curAttribute = null;
      if (parentDepart == null) {
        this.addBook.setTopDepart(this.curDepartment);
      } else {
        parentDepart.addSubDepart(this.curDepartment);
      }
      this.nodeType = TXmlNodeType.TNodeDepartment;
    }
    else if (localName.equals("员工"))
    {
      this.nodeType = TXmlNodeType.TNodePerson;
      this.curPerson = new TPerson();
      this.curAttribute = null;
      // curDepartment is non-null here, because nodeType only becomes TNodeDepartment after a
      // department has been created.
      this.curDepartment.addPerson(this.curPerson);
    }
    if (attributes.getLength() > 0) {
      this.curAttribute = attributes.getValue(0);
    }
  }
  
  @Override
  public void endElement(String uri, String localName, String qName)
    {
    if ((qName != null) && (qName.length() > 0)) {
      localName = qName;
    }
    switch (this.nodeType)
    {
    case TNodeRoot: 
      // Root-level tags with text become book headers, for example <ver>3</ver> gives
      // putHeader("ver", "3"). The depth check skips the outermost level.
      if ((this.depth > 0) && (this.curString != null) && (localName.length() > 0)) {
        this.addBook.putHeader(localName, this.curString);
      }
      break;
    case TNodeDepartment: 
    {
      if (localName.equals("部门"))
      {
        // Each department end moves up one level. Only when the top department closes does parsing
        // return to root, after which further tags become headers again.
        this.curDepartment = this.curDepartment.Parent();
        if (this.curDepartment == null) {
          this.nodeType = TXmlNodeType.TNodeRoot;
        }
        break;
      }
      if (localName.equals("名称"))
      {
        this.curDepartment.setName(this.curString);
        String departName = "部门" + this.curString;
        break;
      } 
      // Any other tag under a department becomes a TField made from its tag name, its text and its
      // first attribute.
      TField field = new TField(localName, this.curString, this.curAttribute);
      this.curDepartment.addField(field);
      break;
    }
    case TNodePerson: 
    {
      if (localName.equals("员工"))
      {
        // Closing an employee returns to department level with curDepartment unchanged, so the
        // next employees join the same department.
        this.nodeType = TXmlNodeType.TNodeDepartment;
        break;
      }
      if (localName.equals("名称"))
      {
        this.curPerson.setName(this.curString);
        break;
      } 
      TField field = new TField(localName, this.curString, this.curAttribute);
      this.curPerson.addField(field);
      break;
    }
    default: 
      break;
    }
    
    // Cleared at every end tag so that text or an attribute from one element never carries into
    // the next field.
    this.curString = null;
    this.curAttribute = null;
    this.depth -= 1;
  }
}
