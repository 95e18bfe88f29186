/*
 * Replaces the process-wide uncaught exception handler so that a crash is recorded before the
 * process ends. init must run first: it stores the context used for the toast, the package lookup
 * and reporting, and keeps the previous default handler. On a crash it shows a toast on its own
 * thread and fills deviceInfo with the app version and every static field of Build. saveCrashLog
 * then combines that data with the stack traces, hands the text to BugFeedbackThread and writes it
 * to external storage. The crash is then reported through MobclickAgent, and after a short pause
 * the process is killed.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class CrashHandler implements UncaughtExceptionHandler {
	/**
	 * Created eagerly, and the only instance because the constructor is private.
	 */
	private static CrashHandler instance = new CrashHandler();
	private UncaughtExceptionHandler defaultHandler;
	Context context;
	private Map deviceInfo = new HashMap();
	/**
	 * Used together with the epoch milliseconds to name each crash log file.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public final void init(Context paramContext) {
		this.context = paramContext;
		// The previous handler is saved before replacement so that it can still be delegated to.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public final void uncaughtException(Thread paramThread,
			Throwable paramThrowable) {
		// handled becomes true whenever a throwable is given. The previous handler is therefore
		// reached only for a null throwable; every other path kills the process.
		boolean handled = false;
		if (paramThrowable != null) {
			new CrashToastThread(this).start();

			Context localContext = this.context;
			String str1 = localContext.getPackageName();
			try {
				PackageInfo localPackageInfo = localContext
						.getPackageManager().getPackageInfo(str1, 1);
				if (localPackageInfo != null) {
					// A null versionName is stored as the literal string "null".
					String str2 = localPackageInfo.versionName == null ? "null"
							: localPackageInfo.versionName;
					String paramString = localPackageInfo.versionCode + "";
					this.deviceInfo.put("versionName", str2);
					this.deviceInfo.put("versionCode", paramString);
				}
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
				Log.e("CrashHandler",
						"an error occured when collect package info",
						localNameNotFoundException);
			}

			// Copies every declared field of Build, such as MODEL and BRAND, by name. A field that
			// fails, for example a null value whose toString throws, is logged and skipped.
			Field[] arrayOfField = Build.class.getDeclaredFields();
			int i = arrayOfField.length;
			for (int j = 0; j < i; j++) {
				Field localField = arrayOfField[j];
				try {
					localField.setAccessible(true);
					this.deviceInfo.put(localField.getName(), localField.get(null)
							.toString());
					new StringBuilder(String.valueOf(localField.getName()))
							.append(" : ").append(localField.get(null))
							.toString();
				} catch (Exception localException) {
					Log.e("CrashHandler",
							"an error occured when collect crash info",
							localException);
				}
			}
			saveCrashLog(paramThrowable);
			MobclickAgent.reportError(this.context, paramThrowable);
			handled = true;
		}
		if (!handled && this.defaultHandler != null) {
			this.defaultHandler.uncaughtException(paramThread, paramThrowable);
		} else {
			try {
				// The one-second sleep gives the toast thread and BugFeedbackThread time to run
				// before the process is killed.
				Thread.sleep(1000L);
			} catch (InterruptedException localInterruptedException) {
				Log.e("CrashHandler", "error : ",
						localInterruptedException);
			}
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * Writes one key=value line per deviceInfo entry, then the stack trace, then the trace of each
	 * cause in turn. It returns the generated file name even when storage is not mounted and
	 * nothing is written, or null when any step throws.
	 */
	private String saveCrashLog(Throwable paramThrowable) {
		StringBuffer localStringBuffer = new StringBuffer();
		String str1;
		Iterator localIterator1 = this.deviceInfo.entrySet().iterator();
		while (localIterator1.hasNext()) {
			Entry localEntry = (Entry) localIterator1.next();
			String str2 = (String) localEntry.getKey();
			String str3 = (String) localEntry.getValue();
			localStringBuffer.append(str2 + "=" + str3 + "\n");
		}
		StringWriter localStringWriter = new StringWriter();
		PrintWriter localPrintWriter = new PrintWriter(
				localStringWriter);
		paramThrowable.printStackTrace(localPrintWriter);
		for (Throwable localThrowable = paramThrowable.getCause(); localThrowable != null; localThrowable = localThrowable
				.getCause()) {
			localThrowable.printStackTrace(localPrintWriter);
		}
		localPrintWriter.close();
		localStringBuffer.append(localStringWriter.toString());
		try {
			BugFeedbackThread localBugFeedbackThread = new BugFeedbackThread();
			// The content goes through a static field that is set before start(), so the thread
			// can read it once it runs.
			BugFeedbackThread.content = localStringBuffer.toString();
			localBugFeedbackThread.start();
			long l = System.currentTimeMillis();
			str1 = "crash-" + this.dateFormat.format(new Date()) + "-" + l
					+ ".log";
			String str4 = Environment.getExternalStorageState();
			// The log is written only when external storage is mounted; the directory is created
			// on first use.
			if (str4.equals("mounted")) {
				String str5 = "/sdcard/.cmcccrash/";
				File localFile = new File(str5);
				if (!localFile.exists()) {
					localFile.mkdirs();
				}
				FileOutputStream localFileOutputStream = new FileOutputStream(
						str5 + str1);
				localFileOutputStream.write(localStringBuffer.toString()
						.getBytes());
				localFileOutputStream.close();
			}
		} catch (Exception localException) {
			Log.e("CrashHandler", "an error occured while writing file...",
					localException);
			str1 = null;
		}
		return str1;
	}
}
