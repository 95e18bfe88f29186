/*
 * Opens the person page for the third supporter, index 2, when its name slot is tapped.
 */
package com.beldaren.friend.circle;

import android.view.View;

import com.beldaren.friend.bean.FriendPerson;

final class ThirdSupportClickListener implements View.OnClickListener {
  final FriendSupportAdapter adapter;

  ThirdSupportClickListener(FriendSupportAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Reads the entry at tap time, passing its phone, unit id, unit name and true name with the
   * adapter's head URL.
   */
  public final void onClick(View v) {
    adapter.openFriendPerson(((FriendPerson) adapter.items.get(2)).getPhoneNumber(),
        adapter.headUrl, ((FriendPerson) adapter.items.get(2)).getUnitId(), ((FriendPerson) adapter.items.get(2))
        .getUnitName(), ((FriendPerson) adapter.items.get(2)).getTrueName());
  }
}
