/*
 * Feeds each edit of the search box into LCNavActivity's searchKeyword and refreshes its display
 * list, but skips a refresh that cannot find anything new. Only onTextChanged does any work.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchTextWatcher
    implements TextWatcher
{
    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        String s = "";
        // Null or empty text becomes the empty string.
        if(!TextUtils.isEmpty(charsequence))
            s = charsequence.toString();
        // If the last search showed nothing and the new text still contains the previous keyword,
        // the refresh is skipped and searchKeyword stays as it was. For example, when "ab" found
        // nothing, typing "abc" is skipped with the keyword still "ab". Deleting back to "a" no
        // longer contains "ab", so it refreshes.
        if(activity.displayItems.size() == 0 && !TextUtils.isEmpty(activity.searchKeyword) && s.contains(activity.searchKeyword))
        {
            (new StringBuilder("\u9884\u6D4B\u4E0D\u4F1A\u6709\u7ED3\u679C\u7684\u641C\u7D22")).append(s).toString();
            return;
        } else
        {
            activity.searchKeyword = s;
            activity.refreshDisplayList();
            return;
        }
    }

    SearchTextWatcher(LCNavActivity lcnavactivity)
    {
        activity = lcnavactivity;
    }

    final LCNavActivity activity;
}
