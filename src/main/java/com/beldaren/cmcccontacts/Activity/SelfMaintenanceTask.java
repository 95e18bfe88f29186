/*
 * Sends a self-maintenance request off the main thread. Back on the main thread it closes the
 * loading dialog, decrypts and parses the reply, and shows its message. Code 0 closes the screen,
 * code 3 is first passed to handleLttCode and then closes it, and other codes keep the screen
 * open.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.model.BaseResponse;
import com.beldaren.cmcccontacts.model.JsonParser;

/**
 * 自行维护任务
 */
final class SelfMaintenanceTask extends AsyncTask {

	/**
	 * Runs on the background thread. The raw reply is kept in result for onPostExecute, and null
	 * or "ERROR" counts as failure.
	 */
	protected final Object doInBackground(Object...params) {
		String result = maintenance.sendRequest();
		this.result = result;
		if (result != null && !result.equals("ERROR")) {
			return true;
		} else {
			return false;
		}
	}

	protected final void onPostExecute(Object obj) {
		Boolean result = (Boolean) obj;
		// The dialog is closed before any result handling, so it comes down on both paths.
		if (maintenance.loadingDialog != null) {
			maintenance.loadingDialog.stopAnimation();
			maintenance.loadingDialog.dismiss();
		}
		if (result) {
			// 拿到结果就进行解析
			try {
				parsedResult = DesCrypto.decrypt(this.result);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(maintenance, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
			}
			
			BaseResponse resp = JsonParser.parseBase(parsedResult);
			Toast.makeText(maintenance, resp.getMessage(), Toast.LENGTH_SHORT).show();
			if (resp.getCode().equals("3")) {
				AppDataManager.handleLttCode(resp.getCode()+":"+resp.getMessage());
				maintenance.finish();
			} else if (resp.getCode().equals("0")) {
				maintenance.finish();
			}
		} else {
			Toast.makeText(maintenance, "网络连接失败!", Toast.LENGTH_SHORT).show();
		}
	}

	private String result;
	private String parsedResult;
	final LCSelfMaintenance maintenance;
	/**
	 * @param lcSelfMaintenance
	 */
	SelfMaintenanceTask(LCSelfMaintenance lcSelfMaintenance) {
		maintenance = lcSelfMaintenance;
	}
}
