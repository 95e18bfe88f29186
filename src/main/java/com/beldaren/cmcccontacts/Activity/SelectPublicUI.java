/*
 * Screen for searching public accounts. The right header button starts a background search with
 * the trimmed keyword, or shows a toast when it is empty, and the left button closes the screen.
 * Results live in the results list and adapter, which uiHandler and the item click listener work
 * with. When a launched screen returns RESULT_OK, the entry at selectedIndex has its address flag
 * toggled between "1" and "0" and the list is refreshed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Adapter.PublicAccountAdapter2;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

import java.util.List;

public class SelectPublicUI extends BaseThemeActivity implements
        View.OnClickListener {

    private Button leftButton;
    private Button rightButton;
    private EditText searchEdit;

    /**
     * Holds ContactDetail items; onActivityResult reads the entry at selectedIndex from it.
     */
    List results;

    String keyword = null;

    private String typeId = null;
    ListView resultList;
    PublicAccountAdapter2 adapter = null;
    private final int gravity = Gravity.CENTER;

    /**
     * -1 means no item is selected, and onActivityResult then changes nothing.
     */
    int selectedIndex = -1;


    /**
     * Created with this activity when the activity object is constructed, before onCreate runs.
     */
    Handler uiHandler = new PublicListHandler(SelectPublicUI.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_public_ui);

        leftButton = (Button) findViewById(R.id.iphone_header_left_button);
        rightButton = (Button) findViewById(R.id.iphone_header_right_button);
        searchEdit = (EditText) findViewById(R.id.public_edt);
        resultList = (ListView) findViewById(R.id.listView2);

        leftButton.setOnClickListener(this);

        rightButton.setOnClickListener(this);

        Intent intent = getIntent();
        // This is null when the launching intent has no "typeId" extra.
        typeId = intent.getStringExtra("typeId");

        resultList.setOnItemClickListener(new PublicItemClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iphone_header_left_button:
                finish();
                break;
            case R.id.iphone_header_right_button:
                String query = searchEdit.getText().toString().trim();
                if (query != null && !query.equals("")) {
                    // The search runs on a new thread so the click does not block the UI.
                    new Thread(new AccountSearchRunnable(this, query)).start();
                } else {
                    Toast.makeText(this, "请输入需要查找的关键词", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns early; only RESULT_OK is handled below, and other codes fall
        // through the switch.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            case RESULT_OK: {
                if (selectedIndex != -1) {
                    ContactDetail detail = (ContactDetail) results.get(selectedIndex);
                    if (detail != null && adapter != null) {
                        // The flag is toggled: "1" becomes "0", and any other value, including
                        // null, becomes "1".
                        detail.setAddress("1".equals(detail.getAddress()) ? "0" : "1");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

}
