/*
 * Static helpers for the app's files on external storage and in its private data directory. Static
 * initialisers record the storage root when storage is mounted and fill a table from lower-case
 * extension to drawable id. createAppDirectories builds the hidden .LCContact folder tree under
 * that root, which existsInFileDir reads from. Other helpers save bitmaps as JPEG, build view
 * intents by file extension, resolve content or file URIs to paths, hash files with MD5, and copy,
 * rename or delete files. Failures are swallowed and reported as false, null or an empty string
 * rather than thrown.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

public final class FileUtils {

	/** SDCard-Path */
	public static String sdCardPath;
	static {
		// sdCardPath stays null when storage is not mounted at class load; createAppDirectories
		// sets it again when called.
		if (Environment.getExternalStorageState().equals("mounted")) {
			sdCardPath = Environment.getExternalStorageDirectory().getPath();
			String path = "SDCardPath" + sdCardPath;
		}
	}

	// File icons for different file types.
	private static HashMap extensionIcons = new HashMap();
	static {
		// Keys are lower-case and have no dot, and lookup is exact, so "PNG" or ".png" is not
		// found.
		extensionIcons.put("accdb", R.drawable.accdb);
		extensionIcons.put("avi", R.drawable.avi);
		extensionIcons.put("bmp", R.drawable.bmp);
		extensionIcons.put("css", R.drawable.css);
		extensionIcons.put("docx", R.drawable.docx_win);
		extensionIcons.put("eml", R.drawable.eml);
		extensionIcons.put("eps", R.drawable.eps);
		extensionIcons.put("fla", R.drawable.fla);
		extensionIcons.put("gif", R.drawable.gif);
		extensionIcons.put("html", R.drawable.html);
		extensionIcons.put("ind", R.drawable.ind);
		extensionIcons.put("ini", R.drawable.ini);
		extensionIcons.put("jpeg", R.drawable.jpeg);
		extensionIcons.put("jsf", R.drawable.jsf);
		extensionIcons.put("midi", R.drawable.midi);
		extensionIcons.put("mov", R.drawable.mov);
		extensionIcons.put("mp3", R.drawable.mp3);
		extensionIcons.put("mpeg", R.drawable.mpeg);
		extensionIcons.put("pdf", R.drawable.pdf);
		extensionIcons.put("png", R.drawable.png);
		extensionIcons.put("pptx", R.drawable.pptx_win);
		extensionIcons.put("proj", R.drawable.proj);
		extensionIcons.put("psd", R.drawable.psd);
		extensionIcons.put("pst", R.drawable.pst);
		extensionIcons.put("pub", R.drawable.pub);
		extensionIcons.put("rar", R.drawable.rar);
		extensionIcons.put("txt", R.drawable.text);
		extensionIcons.put("settings", R.drawable.settings);
		extensionIcons.put("readme", R.drawable.readme);
		extensionIcons.put("tiff", R.drawable.tiff);
		extensionIcons.put("url", R.drawable.url);
		extensionIcons.put("vsd", R.drawable.vsd);
		extensionIcons.put("wav", R.drawable.wav);
		extensionIcons.put("wma", R.drawable.wma);
		extensionIcons.put("wmv", R.drawable.wmv);
		extensionIcons.put("xlsx", R.drawable.xlsx_win);
		extensionIcons.put("zip", R.drawable.zip);
	}

	/**
	 * Nothing happens unless storage is mounted; folders that already exist are left as they are.
	 */
	public static void createAppDirectories() {
		if (Environment.getExternalStorageState().equals("mounted")) {
			sdCardPath = Environment.getExternalStorageDirectory().getPath();
			ensureDirectory(sdCardPath + "/.LCContact/Cache/");
			ensureDirectory(sdCardPath + "/.LCContact/Record/");
			ensureDirectory(sdCardPath + "/.LCContact/Avatars/");
			ensureDirectory(sdCardPath + "/.LCContact/file/");
			ensureDirectory(sdCardPath + "/.LCContact/images/");
			// SmsPage saves an MMS's images beside the hidden folder, in <storage>/image.
			ensureDirectory(sdCardPath + "/image/");
		}
	}

	/**
	 * Unlike sdCardPath, this asks for the storage root on each call, whether or not storage is
	 * mounted.
	 */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Gives the drawable id, or -1 for an unlisted extension: "png" gives R.drawable.png, while
	 * "jpg" gives -1 because only "jpeg" is listed.
	 */
	public static int getExtensionIcon(String extension) {
		return extensionIcons.get(extension) != null ? (Integer) extensionIcons
				.get(extension) : -1;
	}

	/**
	 * True only when the directory was missing and mkdirs made it; an existing directory gives
	 * false, so false does not by itself mean failure.
	 */
	private static boolean ensureDirectory(String dir) {
		File home = new File(dir);
		if (!home.exists()) {
			return home.mkdirs();
		}

		return false;
	}

	private static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals("mounted");
	}

	/**
	 * Saves Bitmap data as JPEG file.
	 */
	public static void saveBitmapAsJpeg(String dir, String file, Bitmap bitmap) {
		// Does nothing unless storage is mounted. dir needs a trailing separator, since the file
		// name is appended to it directly.
		if (isSdCardMounted()) {
			FileOutputStream fos;
			try {
				String created = "创建文件夹结果:" + ensureDirectory(dir);
				File f = new File(dir + file);

				// The file is made before the bitmap is checked, so a null bitmap returns here
				// with the file already in place and left unwritten.
				if (f.exists() || f.createNewFile()) {
					if (bitmap == null) {
						return;
					}

					// Output file stream.
					fos = new FileOutputStream(f);

					// Compress bitmap.
					boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG,
							60, fos);

					// Flush and close stream.
					fos.flush();
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * fileLocalPath is relative to the app's private data directory, whose package folder is fixed
	 * in this string.
	 */
	public static boolean existsInAppData(final String fileLocalPath) {
		String path = "/data/data/com.beldaren.cmcccontacts" + File.separator
				+ fileLocalPath;
		if (TextUtils.isEmpty(path))
			return false;
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Returns the text after the last dot, or null for a null or empty path, no dot or a trailing
	 * dot: "a/b.tar.gz" gives "gz", "notes." gives null, and "dir.v2/file" gives "v2/file".
	 */
	public static String getFileExtension(final String path) {
		String result = null;

		if (!TextUtils.isEmpty(path)) {
			int index = path.lastIndexOf(".");

			if (index >= 0 && index < path.length() - 1) {
				result = path.substring(index + 1);
			}
		}

		return result;
	}

	/**
	 * path is relative to the .LCContact/file/ folder that createAppDirectories makes; gives false
	 * when storage is not mounted.
	 */
	public static boolean existsInFileDir(String path) {
		if (!isSdCardMounted()) return false;
		
		final String sdcard = Environment.getExternalStorageDirectory().getPath();
		final String lcfile = sdcard + "/.LCContact/file/";
		if (new File(lcfile + path).exists()) return true;
		
		return false;
	}

	public static Intent createOpenIntent(String path) {
		Intent intent = new Intent();
		File f = new File(path);
		if (!f.exists()) {
			return null;
		}
		String name = f.getName();
		String end = name.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			intent = createAudioIntent(path);
		} else if (end.equals("3gp") || end.equals("mp4")) {
			intent = createAudioIntent(path);
			intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			// This branch and all the ones after it add FLAG_ACTIVITY_NEW_TASK, which Android
			// needs when an activity is started from a context that is not an activity; the audio
			// and video intents do not add it.
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		} else if (end.equals("apk")) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/vnd.android.package-archive");
		} else if (end.equals("ppt") || end.equals("pptx")) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/vnd.ms-powerpoint");
		} else if (end.equals("xls") || end.equals("xlsx")) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/vnd.ms-excel");
		} else if (end.equals("doc") || end.equals("docx")) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/msword");
		} else if (end.equals("pdf")) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/pdf");
		} else if (end.equals("chm")) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/x-chm");
		} else if (end.equals("txt")) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(path)), "text/plain");
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)), "*/*");
		}
		return intent;
	}

	private static Intent createAudioIntent(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		intent.setDataAndType(Uri.fromFile(new File(path)), "audio/*");

		return intent;
	}

	/**
	 * Content URIs are queried and the _data column of the first row is returned, giving "" for an
	 * empty cursor or a cursor without _data. File URIs give their path. A null cursor or any
	 * other scheme gives null.
	 */
	public static String getPathFromUri(Uri uri, Context context) {
		String path = null;
		String scheme = uri.getScheme();
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, null, null,
					null, null);
			if (cursor != null) {
				if (!cursor.moveToFirst()) return "";
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (cursor.getColumnName(i).equals("_data")) {
						return cursor.getString(i);
					}
				}
				return "";
			}
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			path = uri.getPath();
		}
		return path;
	}

	/**
	 * 计算一个文件的MD5值
	 * 
	 * @return String 返回十六进制的md5值
	 */
	public static String computeMd5(File updateFile) {
		int len = 0;
		String md5value = null;
		MessageDigest md;

		// A missing file or a directory gives null, as does any read or digest error caught below.
		if (updateFile.isFile()) {
			byte[] buffer = new byte[1024];
			try {
				md = MessageDigest.getInstance("MD5");
				FileInputStream in = new FileInputStream(updateFile);
				// Reads in 1024-byte chunks and feeds only the bytes actually read into the
				// digest.
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					md.update(buffer, 0, len);
				}
				in.close();
				// Signum 1 makes the digest a non-negative number, so its hex form carries no
				// minus sign.
				BigInteger b = new BigInteger(1, md.digest());
				// Leading zero digits are kept, so the result always has 32 hex characters.
				md5value = String.format("%032x", b);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return md5value;

	}
	/**
	 * Rename file or folder.
	 */
	public static boolean renameFile(String oldName, String newName, String path) {
		
		// path and the names are joined directly, so path needs a trailing separator; gives false
		// when the old file is missing or renameTo fails.
		File f = new File(path + oldName);
		
		if (!f.exists()) 
			return false;
			
		File f2 = new File(path + newName);
		
		return f.renameTo(f2);
	}
	
	/**
	 * Copies oldPath to targetPath + fileName after making targetPath's folders, so targetPath
	 * needs a trailing separator. Gives true only once the copy loop finishes; any error is
	 * printed and gives false.
	 */
	public static boolean copyFile(final String oldPath, final String targetPath, final String fileName) {
		InputStream in = null;
        OutputStream out = null;
        boolean result = false;
        try {
            in = new FileInputStream(oldPath);
            File targetFile = new File(targetPath);
            if (!targetFile.exists()) {
            	targetFile.mkdirs();
            }
            out = new FileOutputStream(targetPath + fileName);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the copy succeeded, closing whichever streams were opened.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
		return result;
	}
	
	/**
	 * Deletes under the app's private master folder; a null or empty path, or a missing file, does
	 * nothing.
	 */
	public static void deleteMasterFile(final String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File("/data/data/com.beldaren.cmcccontacts/master/" + path);
			if (file.exists()) file.delete();
		}
	}

	/**
	 * Passes on File.delete's result, which is false when nothing was removed, for example for a
	 * missing path or a directory that is not empty.
	 */
	public static boolean deleteFile(String path) {
		File f = new File(path);
		
		return f.delete();
	}
}
