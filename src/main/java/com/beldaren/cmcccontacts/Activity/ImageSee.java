package com.beldaren.cmcccontacts.Activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 彩信查看原图界面
 */
public class ImageSee extends BaseThemeActivity {
	private PhotoView photoView;
	private Button rightButton,leftButton;
	/**
	 * Holds the last image decoded by loadMessageImages; stays null if no row had an image type.
	 */
	Bitmap bitmap;
	private String fileName;
	/**
	 * Set to the part id plus ".jpg" for the last image row, whatever the part's real type; null
	 * until an image row is found.
	 */
	String imageName;
	private final String tag = "Tag.message";
	private final Uri mmsUri = Uri.parse("content://mms");
	private final Uri partUri = Uri.parse("content://mms/part");
	public ImageSee() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagesee);
		photoView = (PhotoView) findViewById(R.id.activity_photo_viewer_show);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		leftButton = (Button) findViewById(R.id.iphone_header_left_button);
		leftButton.setOnClickListener(new ImageCloseClickListener(this));
		rightButton.setOnClickListener(new ImageExportClickListener(this));
		
		// The "id" extra must hold a decimal number, because Long.parseLong throws on null or
		// non-numeric text before any query runs.
		String imageId = getIntent().getStringExtra("id");
		Long id = Long.parseLong(imageId);
		loadMessageImages(id);
	}
	
	/**
	 * Writes bm as PNG into LContact/saveimage under the external storage root, creating the
	 * folder when absent; e.g. picName "12.jpg" becomes <root>/LContact/saveimage/12.jpg with PNG
	 * content. Open and write errors are caught and printed here, so no IOException reaches the
	 * caller.
	 */
	public final void saveImage(Bitmap bm, String picName) throws IOException {
		File sdDir = null;
		String bitName =  picName;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		// sdDir stays null when external storage is not mounted; nothing is saved in that case.
		if (sdDir == null) {
			Toast.makeText(ImageSee.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		String savepath = sdDir.toString();
		String newSave =  savepath+"/LContact/saveimage";
		File filePath = null;
			try {
				filePath = new File(newSave);
				// mkdirs creates every missing parent, so LContact and saveimage are made in one
				// call.
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
			} catch (Exception e) {
			}
		File file = new File((savepath +"/LContact/saveimage"),bitName);
		String fielPath = savepath + "/LContact/saveimage/" + bitName;
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			Toast.makeText(ImageSee.this, "保存成功：" + fielPath,
					Toast.LENGTH_SHORT).show();
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 加载照片
	 * @param messdeID
	 */
	private void loadMessageImages(long messdeID) {
		Cursor cursor = null;
		Cursor partCursor = null;
		try {
			// 通过系统uri查询出指定的彩信 查出彩信的发信人
			String selection = new String("msg_id=" + messdeID);
			Uri uri = Uri.parse("content://mms/" + messdeID + "/addr");
			cursor = getContentResolver().query(uri, null, selection, null,
					null);
			// 查出彩信中的图片
			selection = new String("_id=" + messdeID);
			partCursor = getContentResolver().query(partUri, null, selection,
					null, null);
			String[] values = null;
			int index = 0;
			
			while (partCursor.moveToNext()) {
				index++;
				String[] columns = partCursor.getColumnNames();
				// 第一次查询时才会进入if代码块
				if (values == null) {
					// The array is sized once from the first row; every row of one cursor has the
					// same columns.
					values = new String[columns.length];
				}
				for (int i = 0; i < partCursor.getColumnCount(); i++) {
					values[i] = partCursor.getString(i);
				}
				if (values[3].equals("image/jpeg") || values[3].equals("image/bmp")
						|| values[3].equals("application/oct-stream")
						|| values[3].equals("image/png")
						|| values[3].equals("image/gif")) 
				{
					Bitmap bm = loadBitmap(values[0]);
					imageName = values[0] + ".jpg";
					bitmap = bm;
					photoView.setImageBitmap(bm);
				}
				
				// Every row, image or not, rebuilds fileName from the type split at "/":
				// "image/png" with id 12 on row 1 gives "image" + 12 + 1, which is "image121.png".
				// A type with no "/" raises an index error, and the RuntimeException catch then
				// ends the loop.
				String[] type = values[3].split("/");
				fileName = type[0] + messdeID + index + "." + type[1];
			}
		} catch (RuntimeException e) {
			return;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (partCursor != null) {
				partCursor.close();
			}
		}
	}

	/**
	 * 读取全部图片
	 * @param id
	 */
	private Bitmap loadBitmap(String id) {
		Uri partURI = Uri.parse("content://mms/part/" + id);
		InputStream is = null;
		Bitmap bitmap = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			is = getContentResolver().openInputStream(partURI);

			byte[] buffer = new byte[256];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			bitmap = BitmapFactory.decodeByteArray(bos.toByteArray(), 0,
					bos.toByteArray().length);
		} catch (IOException e) {
			Log.e(tag, "=读取图片异常k==");
			e.printStackTrace();
		} finally {
			// The stream is closed even after a read error; a failure while closing is only
			// logged.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(tag, "=读取图片异常k==" + e.getMessage());
				}
			}
		}
		return bitmap;
	}
}
