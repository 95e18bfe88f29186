/*
 * Restores contacts from a server backup into the Android contacts provider. Backup lists and
 * contact JSON are fetched with the stored credentials, the list is turned into display labels,
 * and a choice dialog and progress dialog lead into an asynchronous RecoveryTask. parseGroups must
 * run before any contact restore, because getGroupIds reads the groups list it builds. Contacts
 * are written in batches of at most 500 through applyBatch. Each contact is a raw-contact insert
 * followed by data rows that back-reference it. Static helpers unpack the downloaded archive into
 * downloadDir and read and delete the extracted text files.
 */
package com.beldaren.cmcccontacts.App;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Activity.LCBackupContactsActivity;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.cmcccontacts.model.ModelInfo;
import com.beldaren.cmcccontacts.model.ModelResponse;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RestoreHelper
{
    /**
     * Target folder for unZipDownload and source folder for readAndDeleteFile. File names are
     * appended directly, so the trailing slash is required.
     */
    public static final String downloadDir = LCBackupContactsActivity.bufferPath + "download/";
    public static int firstCounter = 0;
    public static int secondCounter = 0;
    /**
     * Single-option list shown on MIUI. Its only entry is the same string as the first entry of
     * defaultChoices, so item 0 means the same in both lists.
     */
    public static final String[] miuiChoices = {"\u63d2\u5165\u672c\u673a\u8054\u7cfb\u4eba\uff0c\u539f\u6709\u8054\u7cfb\u4eba\u5c06\u88ab\u4fdd\u7559"};
    public static final String[] defaultChoices = {"\u63d2\u5165\u672c\u673a\u8054\u7cfb\u4eba\uff0c\u539f\u6709\u8054\u7cfb\u4eba\u5c06\u88ab\u4fdd\u7559",
            "\u66ff\u6362\u672c\u673a\u8054\u7cfb\u4eba\uff0c\u539f\u6709\u8054\u7cfb\u4eba\u5c06\u88ab\u5168\u90e8\u6e05\u9664"};

    String serverUrl = "http://203.0.113.69:20111/JthbInterface/PhoneInterController/connectInterface.do";
    String baseUrl = "http://" + "203.0.113.69:20111";
    int dialogWidth = 0;
    /**
     * Static, so every showRestoreChoice call on any instance overwrites this one shared
     * reference.
     */
    static AlertDialog choiceDialog;
    AlertDialog restoreDialog = null;
    NoNumberProgressDialog progressDialog = null;


    /**
     * Last parsed backup-list reply, written by parseBackupList and read by getLastBackupCount.
     */
    ModelResponse response;
    /**
     * ModelInfo entries from the last parse, in the same order as the labels parseBackupList
     * returns.
     */
    ArrayList backupItems;

    String jsonText;
    /**
     * Reused by the fallback path of restoreFromJson and cleared before each batch of 500.
     */
    ArrayList contactBatch;

    Context context;


    /**
     * Reads the http.agent system property, lowercases it and looks for the text miui in it.
     */
    public static boolean isMiui()
    {
        return System.getProperties().getProperty("http.agent").toLowerCase().indexOf("miui") > 0;
    }

    /**
     * dialogWidth sizes the progress dialog and, minus 50, the choice dialog.
     */
    public RestoreHelper(Context context, int dialogWidth)
    {
        this.context = context;
        this.dialogWidth = dialogWidth;
    }

    /**
     * Posts the downloadContacts action with the UserName and Password settings and returns the
     * reply body from HttpPoster.postMultipart. Settings.init is called with the application
     * context first so the settings can be read.
     */
    public final String fetchContactsJson()
    {
        HashMap hashmap = new HashMap();
        Settings.init(LCApplication.appContext);
        hashmap.put("action", "downloadContacts");
        hashmap.put("phone", Settings.getSetting("UserName"));
        hashmap.put("pass", Settings.getSetting("Password"));
        return HttpPoster.postMultipart(serverUrl, hashmap);
    }

    /**
     * Same request shape as fetchContactsJson, but with the getLastOne action and the quiet
     * posting variant.
     */
    public final String fetchLastOne()
    {
        HashMap hashmap = new HashMap();
        Settings.init(LCApplication.appContext);
        hashmap.put("action", "getLastOne");
        hashmap.put("phone", Settings.getSetting("UserName"));
        hashmap.put("pass", Settings.getSetting("Password"));
        return HttpPoster.postMultipartQuiet(serverUrl, hashmap);
    }

    /**
     * The choice list depends on isMiui. The string s goes to the item-click listener, while the
     * cancel listener receives only this helper.
     */
    public final void showRestoreChoice(String s)
    {
        String as[] = isMiui() ? miuiChoices: defaultChoices;
        choiceDialog = showChoiceDialog(context, "请选择", as, new DialogItemClickListener(this, s) ,new DialogCancelListener(this),dialogWidth);
    }

    /**
     * Shows a non-cancelable progress dialog and then starts RecoveryTask with s and i. The method
     * returns at once while the restore runs in the task.
     */
    public final void restoreBackup(String s, int i)
    {
        progressDialog = new NoNumberProgressDialog(context, dialogWidth);
        progressDialog.setMessage("正在恢复");
        progressDialog.startAnimation();
        progressDialog.setCancelable(false);
        progressDialog.show();
        new RecoveryTask(this,s,i).execute(new String[0]);
    }
    /**
     * groups holds one RecoveryItem per server group, carrying the local group row id. It is
     * filled by parseGroups and must be non-null before getGroupIds is used.
     */
    String groupsJson;
    ArrayList groups;

    public static String lastJson;
    /**
     * Static, so other classes can read the code and message of the most recent backup-list reply.
     */
    public static String statusCode;
    public static String statusMessage;
    static int selectedIndex = 0;

    /**
     * Parses the server reply and records its code and message in the static fields. It then
     * builds one label per backup from the formatted time, the person count with a suffix, and the
     * models text. Returns null when the reply has no item list. An empty list yields an empty
     * array.
     */
    public final String[] parseBackupList(String json)
    {
        response = JsonParser.parseModelList(json);
        statusCode = response.getCode();
        statusMessage = response.getMessage();
        backupItems = response.getItems();
        String models[];

        if(backupItems != null) {
            models = new String[backupItems.size()];
            for (int i = 0; i < models.length; i++)
                models[i] = formatBackupTime(((ModelInfo)backupItems.get(i)).getTime()) + "，" + ((ModelInfo)backupItems.get(i)).getPcounts() + "人," + ((ModelInfo)backupItems.get(i)).getModels();
            return models;
        }
        return null;
    }

    /**
     * Returns the person count of the first item of the last parsed reply, or null when
     * parseBackupList has not run.
     */
    public final String getLastBackupCount() {
        if (response != null)
            return ((ModelInfo)response.getItems().get(0)).getPcounts();
        else
            return null;
    }

    /**
     * Treats the first twelve characters as YYYYMMDDhhmm and returns YYYY/MM/DD hh:mm. Any
     * characters after the twelfth are ignored. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public static String formatBackupTime(String originalTime)
    {
        return originalTime.substring(0, 4) + "/" + originalTime.substring(4, 6) + "/" + originalTime.substring(6, 8) + " " + originalTime.substring(8, 10) + ":" + originalTime.substring(10, 12);
    }

    /**
     * Accepts two formats. The first is an object with version and datas, where datas is either a
     * URL-encoded JSON array string or a nested array. The second is a bare array of {name, phone,
     * pid}. The first format goes through insertContactBatch and returns early. Any JSONException
     * in it, including a missing version key, drops to the bare-array parse and the fallback loop.
     * If that parse also fails, contactCount stays 0 and nothing is inserted.
     */
    public final void restoreFromJson(String json) {
        int contactCount = 0;
        JSONArray array = null;
	    jsonText =json;
        try {
            JSONObject listObject = new JSONObject(jsonText);
            String version = listObject.getString("version");
                String contactsJson =listObject.getString("datas");
                try {
                    // If decoding or parsing the decoded text fails, datas is read as an
                    // already-structured array instead.
                    String decodeText =  URLDecoder.decode(contactsJson,"utf-8");
                    array = new JSONArray(decodeText);
                } catch (Exception e) {
                    e.printStackTrace();
                    array  = listObject.getJSONArray("datas");
                }
                // One extra call is always made. For 1000 contacts this gives starts 0, 500 and
                // 1000. The last call inserts nothing because insertContactBatch returns when no
                // entries remain. For 1001 contacts the third call inserts the single leftover
                // contact.
                int loopCount = array.length() / 500 + 1;

                for(int i = 0; i < loopCount; i++)
                    insertContactBatch(array,context, i * 500);
            // Skips the fallback loop, which serves only the bare-array format.
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            array = null;
            try{
                array = new JSONArray(jsonText);
                contactCount = array.length();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }


        // Fallback: a plain array of {name, phone, pid} entries, inserted in batches of 500
        contactBatch = new ArrayList();
        // Batch count rounded up without an empty trailing batch. 1000 gives 3, then corrected to
        // 2. 750 gives 2 (500 and 250). 0 gives 1, then corrected to 0, so nothing runs.
        int loopCount = contactCount / 500 + 1;
        if(contactCount == (loopCount - 1) * 500)
            loopCount -= 1;

        for(int i = 0; i < loopCount; i++) {
            contactBatch.clear();
            int start = i * 500;
            // end is the size of this batch, not an index. It is 500, or the remainder for the
            // last batch.
            int end = 500;
            if((contactCount - start) < 500)
                end = contactCount - start;
            for(int j = 0; j < end; j++) {
	            String name = null;
	            String phone = null;
	            String groupID = null;
                // A malformed element still produces a contact, with null name, phone and group
                // id.
                try {
                        JSONObject jsonObject = array.getJSONObject(start + j);
                        name = jsonObject.optString("name");
                        phone = jsonObject.optString("phone");
                        groupID = jsonObject.optString("pid");
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }

                    ConfigItem item = new ConfigItem(this);
                    item.setValue(name);
                    // setValues is skipped for a blank phone. insertRawContacts checks the first
                    // of getValues before adding phone rows.
                    if(!ChatTextUtils.isBlank(phone))
                        item.setValues(phone);
                    item.setName(groupID);
                    // Turns the server pid into a comma-separated list of local group row ids. The
                    // name field of the item carries the raw pid.
                    if(!ChatTextUtils.isBlank(groupID))
                        item.setOtherValues(getGroupIds(groupID));
                    contactBatch.add(item);
             }
            // One applyBatch call per batch of at most 500 contacts.
            insertRawContacts(contactBatch, context);

        }
    }

    /**
     * Parses an array of {name, gid, pids}. Text that is not valid JSON is treated as an empty
     * array, leaving groups empty. Each name is matched against existing non-deleted local groups
     * by title. An existing group's _id is reused, otherwise a group with that title is inserted
     * and its id taken from the returned URI. The local id, name and pids text are stored for
     * getGroupIds.
     */
    public final void parseGroups(String groupsJson) {
	    this.groupsJson =groupsJson;
	    JSONArray array = null;
        try {
            array = new JSONArray(groupsJson);
        } catch(JSONException e) {
            e.printStackTrace();
            array = new JSONArray();
        }
	    int batchCount = array.length();
	    groups = new ArrayList();

        for (int i = 0; i < batchCount; i++) {

	        RecoveryItem item = new RecoveryItem(this);
	        long groupID = 0;
            String groupName = null;
            String groupIDs = null;
	        try {
		        JSONObject jsonObject = array.getJSONObject(i);
                groupName = jsonObject.optString("name");
                String s = jsonObject.optString("gid");
		        groupIDs = jsonObject.optString("pids");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Uri query = ContactsContract.Groups.CONTENT_URI;
	        String selection = "title= ? AND deleted = ? ";
	        // Bound arguments, so group titles containing quotes or other special characters match
	        // literally.
	        String selectionArgs[] = {
			        groupName, String.valueOf(0)
	        };
	        Cursor cur = context.getContentResolver().query(query, null, selection,selectionArgs, null);
	        // When several groups share the title, the first row the cursor returns is used.
	        if(cur.moveToFirst())
		        groupID = cur.getLong(cur.getColumnIndex("_id"));
            else {
                ContentValues values = new ContentValues();
                values.put("title", groupName);
                groupID = ContentUris.parseId(context.getContentResolver().insert(
                        ContactsContract.Groups.CONTENT_URI, values));
            }
        	// Closed after either branch. The cursor is still open while an insert runs in the
        	// else branch.
        	cur.close();

            item.setId(groupID);
            item.setName(groupName);
            item.setValues(groupIDs);
            groups.add(item);
        }
    }

    /**
     * Scans every stored group's values for an exact string match with groupID and joins the
     * matching groups' local ids with commas. Example: group id 7 with values [3,5] and group id 9
     * with values [5]. Looking up "5" yields "7,9", while an id with no match yields "".
     */
    private String getGroupIds(String groupID) {
        String groupIDs = "";
        int count = 0;
	    for(int j = 0; j < groups.size(); j++) {
		    String idArray[] = ((RecoveryItem)groups.get(j)).getValues();
		    for(int k = 0; k < idArray.length; k++) {
			    String id = idArray[k];
			    if(groupID.equals(id))
				    if(count == 0) {
					    groupIDs = ((RecoveryItem)groups.get(j)).getId() + "";
                        count++;
                    } else {
					    groupIDs = groupIDs + "," + ((RecoveryItem)groups.get(j)).getId();
                    }
            }
        }

        return groupIDs;
    }

    /**
     * No selection, so every raw contact is removed through ContactsContract and every row through
     * the legacy Contacts.People URI.
     */
    public final void deleteContacts() {
        context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
		context.getContentResolver().delete(Contacts.People.CONTENT_URI, null, null);
	}

    /**
     * No selection, so every group row in the provider is deleted.
     */
    public final void deleteGroups() {
        context.getContentResolver().delete(ContactsContract.Groups.CONTENT_URI, null, null);
    }

    /**
     * Builds insert operations for entries from start up to start+500 or the array end, and
     * applies them in one batch. Each contact begins with a raw-contact insert whose position in
     * the list is rawContactIndex. Its data rows use withValueBackReference so they receive the
     * new raw contact id within the same batch. withYieldAllowed on every operation lets the
     * provider yield between operations during a long batch.
     */
    private void insertContactBatch(JSONArray array, Context context, int start) {
        ArrayList operationList = new ArrayList();
        try {
            // Example: 1200 entries with start 1000 gives end 1200, while start 0 gives end 500. A
            // start at or past the length returns without applying anything.
            int end = array.length();
            if(array.length() - start > 500)
                end = start + 500;
            else
            if(array.length() - start <= 0)
                return;
            for(int i = start; i < end; i++) {
                int contactStart = operationList.size();
                try {
                JSONObject contact = (JSONObject)array.get(i);
                JSONObject names = contact.getJSONObject("name");
                String firstName = names.getString("firstName");
                String middleName = names.getString("middleName");
                String lastName = names.getString("lastName");
                // Concatenated with no separators, because getString throws when a part is absent.
                String displayName = firstName + middleName + lastName;
                String company = names.getString("companyName");
                String department = names.getString("departName");
                String nickName = names.getString("nickName");
                String group_ids = getGroupIds(contact.getString("pid"));
                // Splitting "" gives [""], which is why group rows are guarded by the blank check
                // on the first element.
                String groupIDs[] = group_ids.split(",");
                JSONArray phones = contact.getJSONArray("phone");
                JSONArray emails = contact.getJSONArray("email");
                JSONArray chats = contact.getJSONArray("chat");
                JSONArray urls = contact.getJSONArray("url");
                JSONArray events = contact.getJSONArray("date");
                JSONObject birthday = contact.getJSONObject("birthday");
                String note = contact.getString("note");
                int rawContactIndex = operationList.size();
                // account_type and account_name are null, so the contact is created as a local
                // contact with no account. Aggregation mode 2 is AGGREGATION_MODE_SUSPENDED.
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", null).withValue("account_name", null).withValue("aggregation_mode", Integer.valueOf(2)).withYieldAllowed(true).build());
                operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", displayName).withYieldAllowed(true).build());

                if(!ChatTextUtils.isBlank(company) || !ChatTextUtils.isBlank(department))
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data1", company).withValue("data4", department).withValue("data2", Integer.valueOf(1)).withYieldAllowed(true).build());
                if(!ChatTextUtils.isBlank(nickName))
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/nickname").withValue("data1", nickName).withValue("data2", Integer.valueOf(1)).withYieldAllowed(true).build());

                // Each phone object holds an index key with the numeric type and one other key.
                // That key's name is the label and its value is the number. Index 0 or 50 is
                // stored as type 0 (TYPE_CUSTOM) with the key in data3 as the label. Example:
                // {"index":50,"Work":"123"} gives type 0 with label Work. Any other index is
                // stored as type only. When there are several non-index keys, the last one
                // iterated wins.
                for(int j = 0; j < phones.length(); j++) {
                    JSONObject phone = phones.getJSONObject(j);
                    boolean hasLable = false;

                    int type = 0;
                    Iterator keys = phone.keys();
                    String phoneNumber = null;
                    String phoneTag = null;
                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        if(key.equals("index")) {
                            type = phone.getInt(key);
                            if (type == 0) hasLable = true;
                            if(type == 50) {
                                type = 0;
                                hasLable = true;
                            }
                        } else {
                            phoneNumber = phone.getString(key);
                            phoneTag = key;
                        }
                    }

                    if(hasLable)
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phoneNumber).withValue("data3", phoneTag).withValue("data2", Integer.valueOf(type)).withYieldAllowed(true).build());
                    else
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phoneNumber).withValue("data2", Integer.valueOf(type)).withYieldAllowed(true).build());
                }

                // Same index and label scheme as phones: index 0 or 50 becomes a custom type with
                // the key as its label.
                for(int j = 0; j < emails.length(); j++) {
                    JSONObject email = emails.getJSONObject(j);
                    boolean hasLabel = false;
                    int type = 0;
                    Iterator keys = email.keys();
                    String emailAddress = null;
                    String emailTag = null;
                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        if(key.equals("index")) {
                            type = email.getInt(key);
                            if (type == 0) hasLabel = true;
                            if(type == 50) {
                                type = 0;
                                hasLabel = true;
                            }
                        } else {
                            emailAddress = email.getString(key);
                            emailTag = key;
                        }
                    }

                    if(hasLabel)
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", emailAddress).withValue("data3", emailTag).withValue("data2", Integer.valueOf(type)).withYieldAllowed(true).build());
                    else
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference("raw_contact_id", rawContactIndex)
                                .withValue("mimetype", "vnd.android.cursor.item/email_v2")
                                .withValue("data1", emailAddress).withValue("data2", Integer.valueOf(type))
                                .withYieldAllowed(true)
                                .build());
                }

                // For IM rows, data5 is the protocol and data6 the custom protocol name. Index -1,
                // 50 or 51 becomes protocol -1 (PROTOCOL_CUSTOM) with the key as the protocol
                // name. Any other index is stored as the protocol number.
                for(int j = 0; j < chats.length(); j++) {
                    JSONObject chat = chats.getJSONObject(j);
                    boolean hasLabel = false;
                    int type = 0;
                    Iterator keys = chat.keys();
                    String imName = null;
                    String imTag = null;
                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        if(key.equals("index")) {
                            type = chat.getInt(key);
                            if (type == -1) hasLabel = true;
                            if(type == 50) {
                                type = -1;
                                hasLabel = true;
                            }
                            if(type == 51) {
                                type = -1;
                                hasLabel = true;
                            }
                        } else {
                            imName = chat.getString(key);
                            imTag = key;
                        }
                    }

                    if(hasLabel)
                        operationList.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference("raw_contact_id",
                                        rawContactIndex)
                                .withValue("mimetype",
                                        "vnd.android.cursor.item/im")
                                .withValue("data1", imName)
                                .withValue("data6", imTag)
                                .withValue("data5", Integer.valueOf(type))
                                .withYieldAllowed(true).build());
                else
                    operationList.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference("raw_contact_id",
                                    rawContactIndex)
                            .withValue("mimetype",
                                    "vnd.android.cursor.item/im")
                            .withValue("data1", imName)
                            .withValue("data5", Integer.valueOf(type))
                            .withYieldAllowed(true).build());
                }

                // Websites use only index 0 as the custom-label case. 50 is not remapped and is
                // kept as a plain type.
                for(int j = 0; j < urls.length(); j++) {
                    JSONObject url = urls.getJSONObject(j);
                    Iterator keys = url.keys();
                    String website = null;
                    int type = 0;
                    boolean hasLabel = false;
                    String websiteTag = null;
                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        if(key.equals("index")) {
                            type = url.getInt(key);
                            if (type == 0) hasLabel = true;
                        } else {
                            website = url.getString(key);
                            websiteTag = key;
                        }
                    }
                    if(hasLabel)
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", website).withValue("data3", websiteTag).withValue("data2", Integer.valueOf(type)).withYieldAllowed(true).build());
                    else
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", website).withValue("data2", Integer.valueOf(type)).withYieldAllowed(true).build());
                }

                // Events follow the website rule: index 0 stores the key as the label, and other
                // values become the event type.
                for(int j = 0; j < events.length(); j++) {
                    JSONObject event = events.getJSONObject(j);
                    Iterator keys = event.keys();
                    String eventDate = null;
                    int type = 0;
                    boolean hasLabel = false;
                    String eventTag = null;
                    while(keys.hasNext()) {
                        String key = (String)keys.next();
                        if(key.equals("index")) {
                            type = event.getInt(key);
                            if (type == 0) hasLabel = true;
                        } else {
                            eventDate = event.getString(key);
                            eventTag = key;
                        }
                    }

                    if(hasLabel)
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", eventDate).withValue("data3", eventTag).withValue("data2", Integer.valueOf(type)).withYieldAllowed(true).build());
                    else
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", eventDate).withValue("data2", Integer.valueOf(type)).withYieldAllowed(true).build());
                }

                // The birthday object's keyed value becomes an event of type 3, which is
                // Event.TYPE_BIRTHDAY.
                if(birthday != null && !birthday.isNull("生日")) {
                    String birthdayDate = birthday.getString("生日");
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", birthdayDate).withValue("data2", Integer.valueOf(3)).withYieldAllowed(true).build());
                }

                if(!ChatTextUtils.isBlank(note))
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", note).withYieldAllowed(true).build());

                // data1 of a group membership row is the local group row id obtained from
                // parseGroups.
                if(!ChatTextUtils.isBlank(groupIDs[0])) {
                    for(int j = 0; j < groupIDs.length; j++)
                        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("data1", groupIDs[j]).withValue("mimetype", "vnd.android.cursor.item/group_membership").withYieldAllowed(true).build());
                }
                } catch(JSONException e) {
                    e.printStackTrace();
                    operationList.subList(contactStart, operationList.size()).clear();
                }
            }
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
        try {
            // The authority string is the contacts provider's. A failed batch is only printed, so
            // its contacts are lost and the caller is not told.
            context.getContentResolver().applyBatch("com.android.contacts", operationList);
        } catch(RemoteException e) {
            e.printStackTrace();
        } catch(OperationApplicationException e) {
            e.printStackTrace();
        }
    }



    /**
     * Writes the simple {name, phone, pid} format. Each item becomes a raw contact, a name row,
     * one phone row per entry of getValues typed 2 (TYPE_MOBILE), and one group membership row per
     * entry of getOtherValues. Everything goes through a single applyBatch with the same
     * back-reference scheme as insertContactBatch.
     */
    private static void insertRawContacts(ArrayList m_contactItems,Context context) {
        ArrayList operationList = new ArrayList();

        for(int i = 0; i < m_contactItems.size(); i++) {
            int contentCount = m_contactItems.size();
            int rawContactIndex = operationList.size();
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", null).withValue("account_name", null).withValue("aggregation_mode", Integer.valueOf(2)).withYieldAllowed(true).build());
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", ((ConfigItem)m_contactItems.get(i)).getValue()).withYieldAllowed(true).build());

            if(!ChatTextUtils.isBlank(((ConfigItem)m_contactItems.get(i)).getValues()[0])) {
                for(int j = 0; j < ((ConfigItem)m_contactItems.get(i)).getValues().length; j++)
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", ((ConfigItem)m_contactItems.get(i)).getValues()[j]).withValue("data2", Integer.valueOf(2)).withYieldAllowed(true).build());
            }

            if(!ChatTextUtils.isBlank(((ConfigItem)m_contactItems.get(i)).getOtherValues()[0])) {
                for(int j = 0; j < ((ConfigItem)m_contactItems.get(i)).getOtherValues().length; j++)
                    operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactIndex).withValue("data1", ((ConfigItem)m_contactItems.get(i)).getOtherValues()[j]).withValue("mimetype", "vnd.android.cursor.item/group_membership").withYieldAllowed(true).build());

            }
        }



        try {
            context.getContentResolver().applyBatch("com.android.contacts", operationList);
        } catch(RemoteException e) {
            e.printStackTrace();
        } catch(OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads downloadDir/fileName.txt into a buffer sized by available(), in steps of at most 128
     * bytes. Once the buffer is full, it decodes the bytes as UTF-8, deletes the file and returns
     * the text. Example: a 300-byte file is read as 128, 128 and 44 bytes. An empty file returns
     * "" and is deleted. The string "1" is returned when the file is missing or reading fails.
     */
    public static String readAndDeleteFile(String fileName) {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(downloadDir + fileName + ".txt");
            int length = fin.available();
            byte bytes[] = new byte[length];

            int i = 0;
            do {
                int step = 128;
                if(step > length - i)
                    step = length - i;
                i += fin.read(bytes, i, step);
                if(i == length) {
                    String s = new String(bytes, "utf-8");
                    File file = new File(downloadDir + fileName + ".txt");
                    if(file.exists())
                        file.delete();
                    return s;
                }
            } while(true);
        } catch(FileNotFoundException e) {
            e.printStackTrace();
            return "1";
        } catch(IOException e) {
            e.printStackTrace();
            return "1";
        }
    }

    /**
     * Extracts bufferPath/down.zip into downloadDir, creating the folder first. An encrypted
     * archive gets its password before any entry is read. Entry names are validated before
     * anything is written. The archive is deleted on both success and ZipException, so a failed
     * archive is never retried from disk.
     */
    public static boolean unZipDownload()
    {
        try
        {
            System.out.println(downloadDir);
            File rootFile = new File(downloadDir);
            if(!rootFile.exists())
                rootFile.mkdirs();
            ZipFile zipFile = new ZipFile(LCBackupContactsActivity.bufferPath + "down.zip");
            if(zipFile.isEncrypted())
                zipFile.setPassword("123456789");
            checkEntryNames(zipFile, rootFile);
            zipFile.extractAll(downloadDir);
            File file = new File(LCBackupContactsActivity.bufferPath + "down.zip");
            if(file.exists())
                file.delete();
            return true;
        }
        catch(ZipException e)
        {
            e.printStackTrace();
            File file = new File(LCBackupContactsActivity.bufferPath + "down.zip");
            if(file.exists())
                file.delete();
            return false;
        }
    }

    /**
     * Resolves each entry name against the root and compares canonical paths. Every target must be
     * the root itself or lie beneath root plus a separator, otherwise a ZipException aborts before
     * extraction. Example: "../x.txt" resolves outside the root and is rejected. The separator
     * keeps a sibling such as download2 from passing as a prefix of download. Canonicalization
     * errors are rethrown as ZipException.
     */
    private static void checkEntryNames(ZipFile zipFile, File rootFile) throws ZipException
    {
        List headers = zipFile.getFileHeaders();
        if(headers == null)
            return;
        try {
            String rootPath = rootFile.getCanonicalPath();
            for(Object header : headers) {
                String name = ((FileHeader)header).getFileName();
                String target = new File(rootFile, name).getCanonicalPath();
                if(!target.equals(rootPath) && !target.startsWith(rootPath + File.separator))
                    throw new ZipException("invalid entry name: " + name);
            }
        } catch(IOException e) {
            throw new ZipException(e);
        }
    }

    /**
     * Shows the dialog before setting its window size and content. The custom view is set after
     * show() because the dialog installs its own content when first shown. The dialog cannot be
     * cancelled by back or touch, so the cancel button's listener is the way out. The message area
     * is hidden and the titles are listed through ShortListAdapter. A null item listener leaves
     * the list unclickable.
     */
    public static AlertDialog showChoiceDialog(Context context,String s, String titles[],AdapterView.OnItemClickListener itemClickListener, View.OnClickListener cancelClickListener,int dialogWidth)
    {
        AlertDialog alertDialog = (new AlertDialog.Builder(context)).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is in pixels, 50 narrower than the dialogWidth given.
        layoutParams.width = dialogWidth - 50;
        window.setAttributes(layoutParams);
        View contentView = LayoutInflater.from(context).inflate(R.layout.lt_alert_dialog, null);
        TextView tvTitle = (TextView)contentView.findViewById(R.id.alert_dialog_title);
		LinearLayout alertDialogContent = (LinearLayout)contentView.findViewById(R.id.alert_dialog_content);
        ListView lvContent = (ListView)contentView.findViewById(R.id.alert_dialog_content_layout);
        contentView.findViewById(R.id.alert_dialog_bottom_bar);
        Button btnCancel = (Button)contentView.findViewById(R.id.alert_dialog_cancel);
        btnCancel.setOnClickListener(cancelClickListener);
        tvTitle.setText(s);
		alertDialogContent.setVisibility(View.GONE);
        ShortListAdapter shortListAdapter = new ShortListAdapter(context, titles);
        lvContent.setAdapter(shortListAdapter);
        if(itemClickListener != null) {
            lvContent.setOnItemClickListener(itemClickListener);
        }
        window.setContentView(contentView);

        return alertDialog;
    }

}
