/*
 * Handles the results that PublicDetailLoader, FollowRequestTask and CancelFollowRequestTask post
 * for the detail activity. Every message first closes the loading dialog if it is showing; then
 * the what code picks the action. Code 1 fills the header views from the account JSON. Codes 2 and
 * 3 switch the follow state and add or remove the PublicInfo row. Negative codes show failure
 * toasts.
 */
package com.beldaren.cmcccontacts.Activity;

import android.a.a.PublicDatabaseHelper;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.LCApplication;

import org.json.JSONException;
import org.json.JSONObject;

//公众号详情及关注结果处理类
final class PublicDetailHandler extends Handler{
	final LCPublicDetailedUI activity;
	
	PublicDetailHandler(LCPublicDetailedUI activity)
	{
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg) {
        // Dismissing here, before the switch, means each worker needs to post just one message,
        // success or failure, to close the dialog opened for it.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        switch (msg.what) {
            case 1: {
                JSONObject jsonObject = (JSONObject) msg.obj;
                try {
                    // A bitmap returned directly is shown at once; when the result is null, the
                    // image is left to DetailImageCallback.
                    Bitmap bitmap = activity.loader.load(activity.iconView,
                            "http://203.0.113.10:8181/pubaccount" + jsonObject.getString("icon"), new DetailImageCallback(this));
                    if (bitmap != null)
                        activity.iconView.setImageBitmap(bitmap);
                    activity.numberView.setText("公众号：" + jsonObject.getString("accountName"));
                    activity.nameView.setText(jsonObject.getString("name"));
                    activity.contentView.setText(jsonObject.getString("brief"));
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
            case 2: {
                Object message = msg.obj;
                // State "1" makes the next click on the follow button open the unfollow
                // confirmation instead of following again.
                activity.state = "1";
                activity.followButton.setText("取消关注");
                activity.library = new PublicDatabaseHelper(activity);
                ContentValues contentvalues = new ContentValues();
                // The row's id_string is the item's name, which is also the key case 3 deletes by.
                // The other columns are filled from the item's getters as they stand.
                contentvalues.put("id_string", activity.item.getName());
                contentvalues.put("title", activity.item.getPhone());
                contentvalues.put("status", activity.item.getAddress());
                contentvalues.put("ico", activity.item.getEmail());
                contentvalues.put("lastNewsId", activity.item.getTitle());
                contentvalues.put("isNewMessage", "false");
                activity.library.insert("PublicInfo", contentvalues);
                activity.library.close();
                Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                Object message = msg.obj;
                activity.followButton.setText("关注");
                activity.state = "0";
                activity.library = new PublicDatabaseHelper(activity);
                // Deletes by the same id_string value that case 2 inserted, then closes the helper
                // opened just above.
                activity.library.delete("PublicInfo", "id_string=?",
                        new String[]{String.valueOf(activity.item.getName())});
                activity.library.close();
                Toast.makeText(activity, "取消关注成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case -1: {
                Toast.makeText(activity, "关注失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case -2: {
                Toast.makeText(activity, "取消关注失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case -3: {
                Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case -4: {
                LCApplication.showToast("数据获取失败，请检查网络！");
                break;
            }
            default: {
                break;
            }
        }
    }
}
