/*
 * Builds a list of photo albums from the device media store. getAlbums first maps image ids to
 * thumbnail paths, then walks every image, grouping them by bucket id into FriendPage objects.
 * init must be called with a Context before the first getAlbums, since the resolver comes from it.
 * The loaded flag makes later calls reuse the grouped albums without querying again.
 */
package com.beldaren.friend.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.beldaren.friend.bean.FriendPage;
import com.beldaren.friend.bean.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 相册加载器。从手机系统媒体库中加载相册及其图片 */
public final class MediaAlbumLoader {
	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static MediaAlbumLoader instance;

	final String tag = this.getClass().getSimpleName();

	Context context;
	ContentResolver resolver;

	/**
	 * Image id, as a string, to thumbnail file path, filled from the thumbnails table.
	 */
	HashMap thumbnailPaths = new HashMap();

	List<FriendPage> albums = new ArrayList<FriendPage>();

	/**
	 * Bucket id to album; the returned list is built from its values.
	 */
	HashMap<String, FriendPage> albumsById = new HashMap<String, FriendPage>();

	boolean loaded = false;

	/**
	 * 获取实例
	 */
	public static MediaAlbumLoader getInstance() {
		if (instance == null) {
			instance = new MediaAlbumLoader();
		}
		return instance;
	}

	/**
	 * 初始化获取上下文与解析器
	 */
	public void init(Context context) {
		// Only the first Context is kept; later calls change nothing.
		if (this.context == null) {
			this.context = context;
			resolver = context.getContentResolver();
		}
	}

	/** 构造函数 */
	private MediaAlbumLoader() {

	}

	/**
	 * 加载相册列表
	 * 
	 * @return 相册列表
	 */
	public List<FriendPage> getAlbums() {
		// Queries run only on the first call; afterwards the grouped albums are returned as they
		// are.
		if (!loaded) {
			long now = System.currentTimeMillis();

			String[] tProjection = { MediaStore.Images.Thumbnails._ID,
					MediaStore.Images.Thumbnails.IMAGE_ID,
					MediaStore.Images.Thumbnails.DATA };
			Cursor tCur = resolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					tProjection, null, null, null);
			// An empty thumbnail table leaves thumbnailPaths empty, and every item then gets a
			// null url.
			if (tCur.moveToFirst()) {
				int tcolumn_id = tCur
						.getColumnIndex(MediaStore.Images.Thumbnails._ID);
				int tcolumn_image_id = tCur
						.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
				int tcolumn_data = tCur
						.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
				do {
					int tid = tCur.getInt(tcolumn_id);
					int tiid = tCur.getInt(tcolumn_image_id);
					String tpath = tCur.getString(tcolumn_data);
					// Keys are stored as strings so they match the _ID string read from the images
					// cursor below.
					thumbnailPaths.put("" + tiid, tpath);
				} while (tCur.moveToNext());
			}

			String[] iProjection = { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.BUCKET_ID,
					MediaStore.Images.Media.PICASA_ID,
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.TITLE,
					MediaStore.Images.Media.SIZE,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
			Cursor iCur = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, iProjection,
					null, null, null);

			if (iCur.moveToFirst()) {
				int iid = iCur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int idata = iCur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int iname = iCur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
				int ititle = iCur.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
				int isize = iCur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
				int ialbum = iCur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				int ibucket = iCur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int ipicasa = iCur.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

				int total = iCur.getCount();
				do {
					String iiid = iCur.getString(iid);
					String iiname = iCur.getString(iname);
					String iidata = iCur.getString(idata);
					String iititle = iCur.getString(ititle);
					String iisize = iCur.getString(isize);
					String iialbum = iCur.getString(ialbum);
					String iibucket = iCur.getString(ibucket);
					String iipicasa = iCur.getString(ipicasa);
					// The first image seen in a bucket creates its album, with the bucket display
					// name stored in cursor.
					FriendPage tbum = albumsById.get(iibucket);
					if (tbum == null) {
						tbum = new FriendPage();
						albumsById.put(iibucket, tbum);
						tbum.items = new ArrayList<SelectableItem>();
						tbum.cursor = iialbum;
					}
					// Adds one per image, so pageNumber grows by the bucket's image count: three
					// images add 3.
					tbum.pageNumber += 1;
					SelectableItem iitem = new SelectableItem();
					// title holds the image id, thumbnail the full image path, and url the
					// thumbnail path, or null when the image has none.
					iitem.title = iiid;
					iitem.thumbnail = iidata;

					iitem.url = (String) thumbnailPaths.get(iiid);

					tbum.items.add(iitem);
				} while (iCur.moveToNext());
			}

			for (Map.Entry<String, FriendPage> file : albumsById.entrySet()) {
				FriendPage album = file.getValue();

				for (int i = 0; i < album.items.size(); i++) {
					SelectableItem item = album.items.get(i);
				}
			}
			loaded = true;
			long now2 = System.currentTimeMillis();
		}
		// A new list is returned on each call, in HashMap iteration order, so album order is
		// unspecified; the FriendPage objects inside are shared.
		List<FriendPage> aval = new ArrayList<FriendPage>();
		for (Map.Entry<String, FriendPage> file : albumsById.entrySet()) {
			aval.add(file.getValue());
		}
		return aval;
	}

}
