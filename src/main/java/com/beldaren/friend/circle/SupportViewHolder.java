/*
 * Keeps the views of one inflated support row: six name slots, a like-count label and a spare
 * first-name view, plus the owning adapter.
 */
package com.beldaren.friend.circle;

import android.widget.TextView;

public final class SupportViewHolder {
  TextView firstName;
  TextView secondName;
  TextView thirdName;
  TextView fourthName;
  TextView fifthName;
  TextView sixthName;

  TextView likeText;
  TextView firstNameAlt;

  final FriendSupportAdapter adapter;

  public SupportViewHolder(FriendSupportAdapter adapter) {
    this.adapter = adapter;
  }
}
