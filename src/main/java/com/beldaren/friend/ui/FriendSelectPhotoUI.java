/*
 * Shows a grid of images for picking photos. The image list comes from the "imagelist" intent
 * extra, and MediaAlbumLoader's shared instance is initialised with the application context before
 * the grid adapter is built. The adapter receives handler, a PhotoSelectHandler bound to this
 * activity, along with a selection listener. Grid taps and the confirm button go to their own
 * listener classes, which also hold this activity. The home action closes the screen.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.friend.circle.ImageGridAdapter;
import com.beldaren.friend.util.MediaAlbumLoader;

import java.util.List;

public class FriendSelectPhotoUI extends BaseThemeActivity{

	GridView gridView;
	ImageGridAdapter photoAdapter;
	Button confirmButton;
	
	MediaAlbumLoader photoManager;
	List images;
	
	/**
	 * Created with the field, so it already exists when onCreate passes it to the adapter.
	 */
	Handler handler= new PhotoSelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		photoManager = MediaAlbumLoader.getInstance();
		photoManager.init(getApplicationContext());
		Intent intent = getIntent();
		images = (List) intent.getSerializableExtra("imagelist");
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new ImageGridAdapter(this, images, handler);
		gridView.setAdapter(photoAdapter);
		photoAdapter.setSelectionListener(new SelectCountListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		confirmButton = (Button) findViewById(R.id.bt);
		confirmButton.setOnClickListener(new PhotoConfirmClickListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
