/*
 * Opens the person page for the first supporter, index 0, when its name slot is tapped.
 */
package com.beldaren.friend.circle;

import android.view.View;

import com.beldaren.friend.bean.FriendPerson;

final class FirstSupportClickListener implements View.OnClickListener {
  final FriendSupportAdapter adapter;

  FirstSupportClickListener(FriendSupportAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Reads the entry at tap time, passing its phone, unit id, unit name and true name with the
   * adapter's head URL.
   */
  public final void onClick(View v) {
    adapter.openFriendPerson(((FriendPerson) adapter.items.get(0)).getPhoneNumber(),
        adapter.headUrl, ((FriendPerson) adapter.items.get(0)).getUnitId(), ((FriendPerson) adapter.items.get(0))
        .getUnitName(), ((FriendPerson) adapter.items.get(0)).getTrueName());
  }
}
