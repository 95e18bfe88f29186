/*
 * Handles a click in AreaListView's right list. It stores the clicked child's name and path on the
 * view and, if a CallActionCallback is set, reports the path first and then the name.
 */
package com.beldaren.cmcccontacts.View;

import com.beldaren.cmcccontacts.Adapter.ChoiceSelectionListener;

final class SubAreaRightSelectListener
    implements ChoiceSelectionListener
{

    SubAreaRightSelectListener(AreaListView arealistview)
    {
        owner = arealistview;
    }

    @Override
    public final void onSelected(int i)
    {
        (new StringBuilder("position = ")).append(i).toString();
        (new StringBuilder("childrenItem = ")).append(owner.childItems.size()).toString();
        (new StringBuilder("childrenItemPath = ")).append(owner.childPaths.size()).toString();
        // i must be a valid position in childItems; childPaths always holds the same number of
        // entries because both are filled in parallel.
        owner.selectedName = (String)owner.childItems.get(i);
        owner.selectedPath = (String)owner.childPaths.get(i);
        if(owner.callback != null)
        {
            owner.callback.onPathSelected(owner.selectedPath);
            owner.callback.onNameSelected(owner.selectedName);
        }
    }

    final AreaListView owner;
}
