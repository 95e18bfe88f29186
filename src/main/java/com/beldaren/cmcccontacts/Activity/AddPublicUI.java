/*
 * Runs a two-list screen for browsing categories of public accounts and the accounts in each.
 * onCreate shows a non-cancelable loading dialog and starts a background thread with
 * TypeAccountLoader to fetch the categories. loadPublicAccounts repeats that dialog-plus-thread
 * pattern for one category's accounts. The list click listeners, the loaders and the handler each
 * receive this activity, so they share its fields. Leaving by the header button or the back key
 * opens LCPublicUI and finishes with a result taken from the account adapter's subscribed flag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.beldaren.cmcccontacts.Adapter.LeftListAdapter;
import com.beldaren.cmcccontacts.Adapter.PublicAccountListAdapter;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

import java.util.List;

public class AddPublicUI extends BaseThemeActivity implements View.OnClickListener {
   private Button headerLeftButton;
   private ImageView topSelectView;
   ListView firstListView;
   ListView secondListView;
   List<AddPublicData> publicTypeList;
   List<ContactDetail> publicAccountList;
   AlertDialog loadingDialog;
   int selectedIndex;
   /**
    * Request code that onActivityResult matches before reloading the current category.
    */
   private final int REQUEST_CODE = 17;
   LeftListAdapter typeAdapter;
   PublicAccountListAdapter publicAdapter;
   String typeId;
   Handler handler;

   public AddPublicUI() {
      this.selectedIndex = 0;
      this.typeAdapter = null;
      this.publicAdapter = null;
      this.typeId = null;
      // Created in the constructor, so it exists before onCreate starts the loader thread that is
      // given this activity.
      this.handler = new AddPublicHandler(this);
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_addpublic_ui);
      this.headerLeftButton = (Button)this.findViewById(R.id.iphone_header_left_button);
      this.topSelectView = (ImageView)this.findViewById(R.id.activity_addpublic_top_select);
      this.firstListView = (ListView)this.findViewById(R.id.listView1);
      this.secondListView = (ListView)this.findViewById(R.id.listView2);
      this.headerLeftButton.setOnClickListener(this);
      this.topSelectView.setOnClickListener(this);
      this.loadingDialog = DialogUtils.showLoadingDialog(this, "加载分类数据");
      this.loadingDialog.setCancelable(false);
      (new Thread(new TypeAccountLoader(this))).start();
      this.firstListView.setOnItemClickListener(new AddPublicItemClickListener(this));
      this.secondListView.setOnItemClickListener(new PublicItemClickListener2(this));
   }

   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // A result code of 0 (RESULT_CANCELED) is dropped here and never reaches super.
      if(resultCode != 0) {
         if(-1 == resultCode && requestCode == this.REQUEST_CODE) {
            // Reloads the category at selectedIndex, so publicTypeList must already be loaded and
            // selectedIndex must be within its bounds.
            AddPublicData info = (AddPublicData)this.publicTypeList.get(this.selectedIndex);
            this.loadPublicAccounts(info, false);
         }

         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   final void loadPublicAccounts(AddPublicData publicTypeInfo, boolean isReload) {
      // Replaces the loadingDialog field, so only the newest dialog stays reachable through it.
      this.loadingDialog = DialogUtils.showLoadingDialog(this, "加载公众账号列表");
      this.loadingDialog.setCancelable(false);
      (new Thread(new AccountLoadRunnable(this, isReload, publicTypeInfo))).start();
   }

   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.activity_addpublic_top_select:
         Intent backIntent = new Intent();
         // Hands the current typeId to the selection screen; it stays null until something else
         // assigns it.
         backIntent.putExtra("typeId", this.typeId);
         backIntent.setClass(this, SelectPublicUI.class);
         this.startActivity(backIntent);
         return;
      case R.id.iphone_header_left_button:
         Intent intent = new Intent();
         intent.setClass(this, LCPublicUI.class);
         this.startActivity(intent);
         this.finishWithResult();
         return;
      default:
      }
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean result = false;
      // Key code 4 is KEYCODE_BACK; it takes the same route as the header button and consumes the
      // event.
      if(keyCode == 4) {
         Intent intent = new Intent();
         intent.setClass(this, LCPublicUI.class);
         this.startActivity(intent);
         this.finishWithResult();
         result = true;
      } else {
         result = super.onKeyDown(keyCode, event);
      }

      return result;
   }

   private void finishWithResult() {
      // With no account adapter yet, no result is set and the default result applies.
      if(this.publicAdapter != null) {
         // A subscription made on this screen reports RESULT_OK (-1); otherwise it reports
         // RESULT_CANCELED (0).
         if(this.publicAdapter.subscribed) {
            this.setResult(-1);
         } else {
            this.setResult(0);
         }
      }

      this.finish();
   }

}
