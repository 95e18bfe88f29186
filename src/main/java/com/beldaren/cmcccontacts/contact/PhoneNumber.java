/*
 * Pairs one number string with the provider's integer type code, tied to the cache that created
 * it.
 */
package com.beldaren.cmcccontacts.contact;

public final class PhoneNumber {
	
	/** 所有者联系人缓存 */
    final ContactCache owner;
    
    /** 联系电话号码字符串 */
    public String number;
    
    /** 电话号码类型描述符 */
    public int type;

    public PhoneNumber(ContactCache contactcache){
    	owner = contactcache;
	}

}
