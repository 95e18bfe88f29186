/*
 * Lets the signed-in user edit the contact fields of one department entry and submit the changes.
 * onCreate reads a UnitResponse and two positions from the launching intent's extras. It picks the
 * UnitInfo and ContactDetail they point to and fills the labels and edit fields from them. A
 * department picker reports back through onActivityResult, which stores the new department path in
 * newDepart. buildRequestParams compares the edits and newDepart with the loaded ContactDetail
 * and, when something changed, stores a JSON body in requestParams. sendRequest then encrypts and
 * posts that body, so the two must be called in that order.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import android.text.TextUtils;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.model.ContactDetail;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.cmcccontacts.model.UnitInfo;
import com.beldaren.cmcccontacts.model.UnitResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LCSelfMaintenance extends BaseThemeActivity {

	EditText emailEdit;
	EditText telephone2Edit;
	EditText shortPhoneEdit;
	EditText telephone1Edit;
	EditText qqEdit;

	Button cancelButton;
	Button backButton ;
	Button sendButton ;
	Button deleteButton ;
	EditText msnEdit ;
	EditText postEdit ;

	EditText phone2Edit;
	TextView shortPhoneLabel ;
	TextView phone2Label;
	TextView emailLabel;
	TextView telephone1Label;
	TextView telephone2Label;
	TextView qqLabel ;
	TextView msnLabel ;
	TextView postLabel;
	/**
	 * JSON body written only by buildRequestParams and read by sendRequest; it stays null until
	 * the first build that finds a change.
	 */
	String requestParams ;
	NoNumberProgressDialog loadingDialog ;
	AlertDialog dialog ;
	/**
	 * Set once in onCreate from the intent extras; departInfo holds the values the edit fields
	 * start with and is the baseline that buildRequestParams compares against.
	 */
	UnitResponse masterInfo;
	UnitInfo unitInfo;
	ContactDetail departInfo;
	private int unitPosition; 
	private int departPosition;

	RelativeLayout departSelectLayout;
	TextView  nameView;
	TextView userNameView;
	TextView departInfoOldView;
	/**
	 * oldDepart is the loaded organization path and rootDepart is its first segment; newDepart
	 * stays null or empty until a department is picked.
	 */
	String oldDepart ;
	String rootDepart ;
	String newDepart ;
	
	static String defaultFlag = "0";
	
	String updateUrl = "http://service.example:21321/JthbSelfkeepInterface/selfKeepController/updates.do" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_self_maintenance);



		departInfoOldView = (TextView) findViewById(R.id.depart_select_departinfo_old);

		nameView = (TextView) findViewById(R.id.activity_selfm_name);
		userNameView = (TextView) findViewById(R.id.activity_selfm_tvphone);

		departSelectLayout = (RelativeLayout) findViewById(R.id.depart_select_departlayout);
		departSelectLayout.setOnClickListener(new SelfMaintenanceDeptClickListener(LCSelfMaintenance.this));

		backButton = (Button) findViewById(R.id.activity_selfm_back);

		backButton.setOnClickListener(new SelfMaintenanceCloseClickListener(LCSelfMaintenance.this));

		sendButton = (Button) findViewById(R.id.activity_selfm_btsend);
		sendButton.setOnClickListener(new SelfMaintenanceSendClickListener(LCSelfMaintenance.this));

		cancelButton = (Button) findViewById(R.id.activity_selfm_btcancel);
		cancelButton.setOnClickListener(new SelfMaintenanceBackClickListener(LCSelfMaintenance.this));

		deleteButton = (Button) findViewById(R.id.activity_sm_delete);
		deleteButton.setOnClickListener(new SelfMaintenanceDeleteClickListener(LCSelfMaintenance.this));

		shortPhoneEdit = (EditText) findViewById(R.id.activity_selfm_etshortphone);
		phone2Edit = (EditText) findViewById(R.id.activity_selfm_etphone2);
		telephone1Edit = (EditText) findViewById(R.id.activity_selfm_ettelephone1);
		telephone2Edit = (EditText) findViewById(R.id.activity_selfm_ettelephone2);
		qqEdit = (EditText) findViewById(R.id.activity_selfm_etqq);
		msnEdit = (EditText) findViewById(R.id.activity_selfm_etmsn);
		emailEdit = (EditText) findViewById(R.id.activity_selfm_etemail);
		postEdit = (EditText) findViewById(R.id.activity_selfm_etpost);


		shortPhoneLabel = (TextView) findViewById(R.id.activity_selfm_tvshortphone);
		phone2Label = (TextView) findViewById(R.id.activity_selfm_tvphone2);
		telephone1Label = (TextView) findViewById(R.id.activity_selfm_tvtelephone1);
		telephone2Label = (TextView) findViewById(R.id.activity_selfm_tvtelephone2);
		qqLabel = (TextView) findViewById(R.id.activity_selfm_tvqq);
		msnLabel= (TextView) findViewById(R.id.activity_selfm_tvmsn);
		emailLabel = (TextView) findViewById(R.id.activity_selfm_tvemail);
		postLabel = (TextView) findViewById(R.id.activity_selfm_tvpost);

		Intent startIntent = getIntent();
		Bundle infoBundle = startIntent.getExtras();
		// The extras must carry the serialized UnitResponse under masterinfo; position ints that
		// are missing read as 0, which selects the first unit and the first department.
		masterInfo = (UnitResponse) infoBundle.getSerializable("masterinfo");

		unitPosition = infoBundle.getInt("unitposition");
		departPosition = infoBundle.getInt("departposition");

		unitInfo = (UnitInfo) masterInfo.getUnits().get(unitPosition);
		departInfo = (ContactDetail) unitInfo.getDepartments().get(departPosition);
		
		oldDepart = departInfo.getOrganization() ;
		departInfoOldView.setText(oldDepart);
		// Splitting a path that starts with a slash gives an empty first element, so index 1 is
		// the top segment: /A/B/C splits into empty, A, B, C and rootDepart becomes A.
		rootDepart  = oldDepart.split("/")[1] ;
		nameView.setText(departInfo.getWorkPhone());
		userNameView.setText(Settings.getSetting("UserName"));

		// 两个字的名称补空格，与其他标签对齐
		if(unitInfo.getTp3Name().length()==2){
			phone2Label.setText(unitInfo.getTp3Name()+"  :");
		}else{
			phone2Label.setText(unitInfo.getTp3Name()+":");
		}

		if(unitInfo.getTp2Name().length()==2){
			shortPhoneLabel.setText(unitInfo.getTp2Name()+"  :");
		}else{
			shortPhoneLabel.setText(unitInfo.getTp2Name()+":");
		}

		if(unitInfo.getTstel1Name().length()==2){
			telephone1Label.setText(unitInfo.getTstel1Name()+"  :");
		}else{
			telephone1Label.setText(unitInfo.getTstel1Name()+":");
		}

		if(unitInfo.getTstel2Name().length()==2){
			telephone2Label.setText(unitInfo.getTstel2Name()+"  :");
		}else{
			telephone2Label.setText(unitInfo.getTstel2Name()+":");
		}

		// Each edit field is loaded from a ContactDetail getter whose name does not match the
		// field (telephone1 from getHomeEmail, qq from getWebsite, msn from getBirthday, and so
		// on); buildRequestParams compares against the same getters, so both places must change
		// together.
		phone2Edit.setText(departInfo.getFaxPhone());

		// Hints reuse the unit-specific type names with 号码 appended, so labels and hints always
		// show the same names from UnitInfo.
		phone2Edit.setHint(unitInfo.getTp3Name()+"号码");


		shortPhoneEdit.setText(departInfo.getHomePhone());
		shortPhoneEdit.setHint(unitInfo.getTp2Name()+"号码");

		telephone1Edit.setText(departInfo.getHomeEmail());
		telephone1Edit.setHint(unitInfo.getTstel1Name()+"号码");

		telephone2Edit.setText(departInfo.getWorkEmail());
		telephone2Edit.setHint(unitInfo.getTstel2Name()+"号码");

		qqEdit.setText(departInfo.getWebsite());

		emailEdit.setText(departInfo.getNote());


		msnEdit.setText(departInfo.getBirthday());

		postEdit.setText(departInfo .getMobilePhone());
		// Keeps the soft keyboard closed when the screen opens, even though it holds edit fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Only a successful result for request code 1 counts as a department choice; any other
		// result leaves newDepart unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			// The NEWDEPART extra is appended after the kept root segment: with rootDepart A and
			// an extra of /X, newDepart becomes /A/X. A non-empty newDepart on its own makes
			// buildRequestParams treat the form as changed.
			newDepart = "/"+ rootDepart+data.getStringExtra("NEWDEPART");
			departInfoOldView.setText(newDepart);
		}
	}

	/**
	 * 检查是否有修改，有修改时组装提交参数
	 */
	static Boolean buildRequestParams(LCSelfMaintenance maintenance, String action) {
		// Returns false and shows a toast when nothing differs from the baseline; otherwise it
		// fills the map, stores the JSON in requestParams and returns true, passing action through
		// unchanged as the action entry.
		String shortPhone = maintenance.shortPhoneEdit.getText().toString();
		String phone2 = maintenance.phone2Edit.getText().toString();
		String telephone1 = maintenance.telephone1Edit.getText().toString();
		String telephone2 = maintenance.telephone2Edit.getText().toString();
		String email = maintenance.emailEdit.getText().toString();
		String qq = maintenance.qqEdit.getText().toString();
		String msn = maintenance.msnEdit.getText().toString();
		String post = maintenance.postEdit.getText().toString();
		Boolean result;
		// The form counts as unchanged only if no department was picked and all eight fields match
		// their baseline getters exactly, with case and whitespace counted; one differing field is
		// enough to send the change.
		if (TextUtils.isEmpty(maintenance.newDepart) && maintenance.departInfo.getHomePhone().equals(shortPhone)
				&& maintenance.departInfo.getFaxPhone().equals(phone2)
				&& maintenance.departInfo.getHomeEmail().equals(telephone1)
				&& maintenance.departInfo.getWorkEmail().equals(telephone2)
				&& maintenance.departInfo.getNote().equals(email) && maintenance.departInfo.getWebsite().equals(qq)
				&& maintenance.departInfo.getBirthday().equals(msn)
				&& maintenance.departInfo.getMobilePhone().equals(post)) {
			Toast.makeText(maintenance, "未做任何修改!", Toast.LENGTH_SHORT).show();
			result = false;
		} else {
			Map params = new HashMap();
			params.put("action", action);
			params.put("tp2", shortPhone);
			params.put("tp3", phone2);
			params.put("tstel1", telephone1);
			params.put("tstel2", telephone2);
			params.put("temail", email);
			params.put("tqq", qq);
			params.put("tmsn", msn);
			// departnew is sent as an empty string rather than null when no department was picked;
			// writing it back to the field does not affect later checks, because TextUtils.isEmpty
			// treats null and empty alike.
			if (TextUtils.isEmpty(maintenance.newDepart)) {
				maintenance.newDepart = "";
			}
			params.put("post", post);
			params.put("departnew", maintenance.newDepart);
			// Login name and password are read from Settings at build time and go into the JSON
			// body, together with the ids that locate the record: the old department, the unit id
			// and the uid.
			params.put("userphone", Settings.getSetting("UserName"));
			params.put("password", Settings.getSetting("Password"));
			params.put("departold", maintenance.departInfo.getDepartment());
			params.put("hb_unit_id", maintenance.unitInfo.getUnitId());
			params.put("uid", maintenance.departInfo.getUid());
			maintenance.requestParams = "";
			maintenance.requestParams = JsonParser.toJson(params);
			result = true;
		}
		return result;
	}


	/**
	 * Encrypts requestParams with DesCrypto and posts it to updateUrl through HttpHelper.postForm,
	 * returning whatever postForm returns. Any exception, including one thrown during encryption,
	 * is printed and reported as the string ERROR, so callers must compare against that value to
	 * detect failure.
	 */
	final String sendRequest() {
		String result = "";
		try {
			String encryptedParam = DesCrypto.encrypt(requestParams);
			List<NameValuePair> parames = new ArrayList<NameValuePair>();
			parames.add(new BasicNameValuePair("params", encryptedParam));
			result =HttpHelper.postForm(updateUrl,encryptedParam);
		} catch (Exception e) {
			e.printStackTrace();
			result = "ERROR";
		}
		return result;
		
	}
}
