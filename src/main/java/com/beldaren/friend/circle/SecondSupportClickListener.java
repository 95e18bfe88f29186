/*
 * Opens the person page for the second supporter, index 1, when its name slot is tapped.
 */
package com.beldaren.friend.circle;

import android.view.View;

import com.beldaren.friend.bean.FriendPerson;

final class SecondSupportClickListener implements View.OnClickListener {
  final FriendSupportAdapter adapter;

  SecondSupportClickListener(FriendSupportAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Reads the entry at tap time, passing its phone, unit id, unit name and true name with the
   * adapter's head URL.
   */
  public final void onClick(View v) {
    adapter.openFriendPerson(((FriendPerson) adapter.items.get(1)).getPhoneNumber(),
        adapter.headUrl, ((FriendPerson) adapter.items.get(1)).getUnitId(), ((FriendPerson) adapter.items.get(1))
        .getUnitName(), ((FriendPerson) adapter.items.get(1)).getTrueName());
  }
}
