/*
 * Value holder for one contact group filled by ContactBackup.collectGroups and serialized by
 * JsonParser.groupsToJson. It holds the group id and title from the Groups table and the members,
 * a comma-separated list of aggregate contact ids.
 */
package com.beldaren.cmcccontacts.App;

public final class GroupInfo {
 private String id;
 private String members;
 private String name;
 final ContactBackup owner;
 
 public GroupInfo(ContactBackup paramContactBackup)
 {
   owner = paramContactBackup;
 }
 
 public final void setName(String paramString)
 {
   this.name = paramString;
 }
 
 public final void setId(String paramString)
 {
   this.id = paramString;
 }
 
 public final String getId()
 {
   return this.id;
 }
 
 public final String getName()
 {
   return this.name;
 }
 
 public final void setMembers(String paramString)
 {
   this.members = paramString;
 }
 
 public final String getMembers()
 {
   return this.members;
 }
}
