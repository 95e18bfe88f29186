/*
 * Callback with one method for a found TPerson and one for an empty result.
 */
package com.beldaren.cmcccontacts.Tools;

import com.beldaren.cmcccontacts.Data.TPerson;

public interface PersonCallback {
    void onPerson(TPerson person);
    
    void onEmpty();
}
