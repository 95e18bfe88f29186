/*
 * Holds the title and three image views of a three-image news row; NewsListAdapter fills image1 to
 * image3 from imageUrl1 to imageUrl3, and there is no summary view.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 三张图片的类型的户占用类
 */

final class ThreeImageHolder {
	
	ThreeImageHolder(NewsListAdapter _adapter) {
		adapter = _adapter;
	}	
	
	final NewsListAdapter adapter;

	/*
	 * notice title 
	 */
	public TextView title;

	/*
	 * notice img1
	 */
	public ImageView image1;
	
	/*
	 * notice img2
	 */
	public ImageView image2;
	
	/*
	 * notice img3
	 */
	public ImageView image3;
}
