/*
 * Orders TypedEntry items by timestamp, largest first. It is a raw Comparator, so every element
 * sorted with it must be a TypedEntry or the casts throw ClassCastException.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Bean.TypedEntry;

import java.util.Comparator;

final class ContactTimeComparator
  implements Comparator
{
  final LCPersonOrCircleSelectActivity activity;

  // Most recent entries first
  public final int compare(Object paramObject1, Object paramObject2)
  {
    TypedEntry localTypedEntry1 = (TypedEntry)paramObject1;
    TypedEntry localTypedEntry2 = (TypedEntry)paramObject2;
    // Using > and < rather than subtraction cannot overflow; timestamps 5 and 3 give -1, so 5
    // sorts first.
    if (localTypedEntry1.timestamp > localTypedEntry2.timestamp)
      return -1;
    if (localTypedEntry1.timestamp < localTypedEntry2.timestamp)
      return 1;
    return 0;
  }

  private ContactTimeComparator(LCPersonOrCircleSelectActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  ContactTimeComparator(LCPersonOrCircleSelectActivity paramActivity, byte paramByte)
  {
    this(paramActivity);
  }
}
