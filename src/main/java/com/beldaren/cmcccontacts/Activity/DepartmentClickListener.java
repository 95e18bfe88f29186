/*
 * Opens DepartInfoActivity for the department whose row arrow was tapped in a NavListAdapter list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.beldaren.cmcccontacts.Data.TDepartment;

final class DepartmentClickListener implements OnClickListener
{
  final NavListAdapter adapter;

  DepartmentClickListener(NavListAdapter paramNavListAdapter)
  {
    adapter = paramNavListAdapter;
  }

  public final void onClick(View paramView)
  {
    // The tag is the row position set in NavListAdapter.getView; adapter.items must still hold a
    // TDepartment at that index.
    int i = ((Integer)paramView.getTag()).intValue();
    Intent localIntent = new Intent(adapter.fragment.getActivity(), DepartInfoActivity.class);
    // The department goes through a static field, which is set before startActivity is called.
    DepartInfoActivity.currentDepartment = (TDepartment)adapter.items.get(i);
    adapter.fragment.getActivity().startActivity(localIntent);
  }
}
