/*
 * Reacts to a row chosen in the owning DistanceListView's left list. It refills that view's
 * right-hand name and path lists with the children stored under the chosen position, then tells
 * the right adapter to redraw; positions past the map size are ignored.
 */
package com.beldaren.cmcccontacts.View;

import com.beldaren.cmcccontacts.Adapter.ChoiceSelectionListener;

import java.util.Collection;

final class AreaLeftSelectListener
    implements ChoiceSelectionListener
{

    AreaLeftSelectListener(DistanceListView distancelistview)
    {
        owner = distancelistview;
    }

    @Override
    public final void onSelected(int i)
    {
        if(i < owner.childrenMap.size())
        {
            owner.childItems.clear();
            owner.childPaths.clear();
            owner.childItems.addAll((Collection)owner.childrenMap.get(i));
            owner.childPaths.addAll((Collection)owner.childrenPathMap.get(i));
            owner.rightAdapter.notifyDataSetChanged();
        }
    }

    final DistanceListView owner;
}
