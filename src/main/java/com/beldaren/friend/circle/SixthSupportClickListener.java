/*
 * Opens the person page for the sixth supporter, index 5, when its name slot is tapped.
 */
package com.beldaren.friend.circle;

import android.view.View;

import com.beldaren.friend.bean.FriendPerson;

final class SixthSupportClickListener implements View.OnClickListener {
  final FriendSupportAdapter adapter;

  SixthSupportClickListener(FriendSupportAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Reads the entry at tap time, passing its phone, unit id, unit name and true name with the
   * adapter's head URL.
   */
  public final void onClick(View v) {
    adapter.openFriendPerson(((FriendPerson) adapter.items.get(5)).getPhoneNumber(),
        adapter.headUrl, ((FriendPerson) adapter.items.get(5)).getUnitId(), ((FriendPerson) adapter.items.get(5))
        .getUnitName(), ((FriendPerson) adapter.items.get(5)).getTrueName());
  }
}
