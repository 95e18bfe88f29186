/*
 * Toggles one colleague's selection in the share dialog. Three copies of the flag are kept in
 * step: the row's Boolean tag, the AccountInfo visible field and the row's selection icon.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.AccountInfo;

// 切换条目的选中状态
final class ShareItemClickListener implements AdapterView.OnItemClickListener
{
	ShareItemClickListener(BrowserMessageHandler handler)
	{
		this.handler = handler;
	}
	
	final BrowserMessageHandler	handler;
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		if (position <= handler.browser.items.size())
		{
			AccountInfo accountInfo = (AccountInfo) parent
					.getItemAtPosition(position);
			// The row's first child must be a RelativeLayout whose third child is the selection
			// icon; changing the row layout breaks these casts.
			RelativeLayout rela = (RelativeLayout) (((RelativeLayout) view)
					.getChildAt(0));
			ImageView select = (ImageView) rela.getChildAt(2);
			boolean isSelect = (Boolean) view.getTag();
			// E.g. a tag of false becomes true, the item is marked visible and the selected icon
			// is shown; a second tap reverses all three.
			if (!isSelect) {
				isSelect = !isSelect;
				view.setTag(isSelect);
				accountInfo.setVisible(isSelect);
				select.setImageResource(R.drawable.more_share_selected_selected);
			} else {
				isSelect = !isSelect;
				view.setTag(isSelect);
				accountInfo.setVisible(isSelect);
				select.setImageResource(R.drawable.more_share_selected_normal);
			}
			
		}
		
	}
}
