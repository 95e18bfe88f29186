/*
 * Lists the device's image albums in a grid as the first step of choosing several photos. onCreate
 * initialises the MediaAlbumLoader singleton with the application context, reads its albums into
 * the grid adapter, and wires item clicks and the back button to listener objects that receive
 * this activity.
 */
package com.beldaren.friend.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.friend.circle.ImageBucketAdapter;
import com.beldaren.friend.util.MediaAlbumLoader;

import java.util.List;
import com.beldaren.friend.bean.FriendPage;

/**
 *  多图选择的初始界面
 */
public class FriendPhotoAlbumUI extends BaseThemeActivity
{
	GridView gridView;
	ImageBucketAdapter bucketAdapter;
	MediaAlbumLoader imageHelper;
	List<FriendPage> bucketList;
	Button backButton;
	/**
	 * Public and static, so other classes can use it without a reference to this activity. It is
	 * decoded again on every onCreate.
	 */
	public static Bitmap placeholderBitmap;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		
		imageHelper = MediaAlbumLoader.getInstance();
		imageHelper.init(getApplicationContext());
		bucketList = imageHelper.getAlbums();
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
		
		gridView = (GridView)findViewById(R.id.gridview);
		
		bucketAdapter  = new ImageBucketAdapter(this, bucketList);
		gridView.setAdapter(bucketAdapter);
		
		gridView.setOnItemClickListener(new PhotoAlbumItemClickListener(this));

		backButton=(Button)findViewById(R.id.activity_public_back);
		backButton.setOnClickListener(new PhotoAlbumBackListener(this));
	}

}
