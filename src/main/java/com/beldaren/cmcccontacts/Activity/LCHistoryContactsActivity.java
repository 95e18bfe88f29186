/*
 * Shows a list of contacts parsed from the JSON string in the "ITEM" extra, with the "contactsnum"
 * extra shown as a count above the list. Row taps go to HistoryItemClickListener, and the back
 * button goes to CloseActivityClickListener. showChoiceDialog opens a choice dialog built by
 * RestoreHelper. showDownloadDialog shows a progress dialog and runs BackupRestoreTask. The
 * listeners and the task are given this activity, so its package-private fields are available to
 * them.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;

import java.util.List;

public class LCHistoryContactsActivity extends BaseThemeActivity {


    ListView listView;
    TextView localNumView;
    Button backButton;
    List contacts;
    /**
     * Static, so the dialog stays referenced after this activity is destroyed; each
     * showDownloadDialog call replaces it.
     */
    static NoNumberProgressDialog progressDialog = null;
    com.beldaren.cmcccontacts.App.RestoreHelper dialogHelper;
    AlertDialog chooseDialog;
    AlertDialog downloadDialog = null;
    int selectedIndex;
    int pendingCount;
    int pendingIndex;
    int totalCount;
    int choiceIndex;
    String serverUrl = "http://203.0.113.10:20111";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_cantacts);
        listView = (ListView) findViewById(R.id.activity_history_list);
        localNumView = (TextView) findViewById(R.id.activity_history_localnum);
        backButton = (Button) findViewById(R.id.activity_history_back);
        backButton.setOnClickListener(new CloseActivityClickListener(this));
        Intent intent = getIntent();
        String item = intent.getStringExtra("ITEM");
        // A missing "contactsnum" extra concatenates as the text "null" in front of the label.
        localNumView.setText(intent.getStringExtra("contactsnum") + "联系人");
        contacts = com.beldaren.cmcccontacts.model.JsonParser.parseModelList(item).getItems();
        HistoryContactsAdapter adapter = new HistoryContactsAdapter(this, this, contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        dialogHelper = new com.beldaren.cmcccontacts.App.RestoreHelper(this, screenWidth);
    }


    public final void showChoiceDialog() {
        com.beldaren.cmcccontacts.App.RestoreHelper helper = dialogHelper;
        String title = "请选择";
        // The dialog is kept in chooseDialog. The miuiChoices list is used when isMiui() returns
        // true, and defaultChoices otherwise.
        chooseDialog = com.beldaren.cmcccontacts.App.RestoreHelper.showChoiceDialog(this, title,
                com.beldaren.cmcccontacts.App.RestoreHelper.isMiui() ? com.beldaren.cmcccontacts.App.RestoreHelper.miuiChoices
                : com.beldaren.cmcccontacts.App.RestoreHelper.defaultChoices,
                new HistoryPopupItemClickListener(this), new DismissPopupClickListener(this), screenWidth);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    final void showDownloadDialog() {
        progressDialog = new NoNumberProgressDialog(this, screenWidth);
        progressDialog.setMessage("正在下载");
        progressDialog.startAnimation();
        // With cancelable off, the back key cannot dismiss the dialog, so it has to be dismissed
        // by code while the task runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // AsyncTask runs doInBackground off the UI thread with the single argument 0.
        new BackupRestoreTask(this).execute(new Integer[]{0});
    }
}
