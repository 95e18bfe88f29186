/*
 * Follows or unfollows an account on behalf of the stored user. Each call builds a JSON body from
 * the saved "UserName" as phone and the given account id. It DES-encrypts that body, puts it into
 * a form parameter, posts it to a server action and decrypts the reply. cancelConcern passes every
 * failure on to its caller. addConcern checks the network first, shows a toast when offline and
 * turns any exception into an empty string.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.Tools.ServerApiClient;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConcernApi {

	public static String cancelConcern(String id)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException, JSONException {

		String unname = Settings.getSetting("UserName");
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("phone", unname);
		jsonObj.put("accountId", id);

		// The cipher text travels in a form body, so '+' is escaped as %2b to keep it from being
		// decoded as a space, and spaces are removed.
		String params = "params="
				+ DesCrypto.encrypt(jsonObj.toString()).replaceAll("\\+",
						"%2b").replaceAll(" ", "");
		String result = ServerApiClient.postPubAccountNew(
				"cancelConcern.action?", params);
		// No network check is made here; a failed post or decrypt surfaces as one of the declared
		// exceptions.
		return DesCrypto.decrypt(result);
	}

	public static String addConcern(Context cxt, String id) {
		String result = "";
		try {
			if (NetworkUtil.isNetworkAvailable(cxt)) {
				String unname = Settings.getSetting("UserName");
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("phone", unname);
				jsonObj.put("accountId", id);
				String params = "params="
						+ DesCrypto.encrypt(jsonObj.toString()).replaceAll(
								"\\+", "%2b").replaceAll(" ", "");
				result = DesCrypto.decrypt(ServerApiClient.postPubAccountNew(
						"addConcern.action?", params));
			} else {
				// When offline, the user is told to check the network and the empty result is
				// returned without a request.
				LCApplication.showToast("数据获取失败，请检查网络！");
			}
		} catch (Exception e) {
			// Any exception from building, encrypting, posting or decrypting leaves the result as
			// the empty string.
			result = "";
			e.printStackTrace();
		}
		return result;
	}
}
