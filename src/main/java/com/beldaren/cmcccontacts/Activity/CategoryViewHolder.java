/*
 * Caches the title TextView of one category row; CategoryAdapter keeps it in the row's tag for
 * reuse.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

final class CategoryViewHolder
{
  public TextView nameText;
  final CategoryAdapter adapter;

  CategoryViewHolder(CategoryAdapter paramCategoryAdapter)
  {
    this.adapter = paramCategoryAdapter;
  }
}
