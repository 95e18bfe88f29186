/*
 * Lets the user pick a department path inside one company, drilling down until a department with
 * no sub-departments is reached. onCreate resets the static currentPath, looks up the company
 * named by the COM extra and pushes it as a one-element handle array. refreshItems lists the
 * sub-departments of the top of pathStack and, on reaching a leaf, returns currentPath as the
 * NEWDEPART result and finishes. onBackPressed pops one level, trims currentPath and restores the
 * heading from titleStack.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

import java.util.ArrayList;
import java.util.Stack;

public class DepartmentSelectActivity extends BaseThemeActivity {

    String companyName = "标题栏";
    String okText = "确定";
    private ListView listView = null;
    ArrayList items = new ArrayList();
    Stack pathStack = new Stack();
    Stack titleStack = new Stack();
    /**
     * Static, so its value is shared across instances; onCreate clears it each time the picker
     * opens.
     */
    static String currentPath;
    DepartmentListAdapter adapter = new DepartmentListAdapter(this);
    LayoutInflater inflater;
    private TextView   cancelView;
    private TextView   backView;
    TextView           titleView;

    /*************************** override ********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart_selector);
        inflater = LayoutInflater.from(this);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new DepartmentItemClickListener(this));

        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(new DepartmentBackClickListener(this));

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new DepartmentCancelClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);

        currentPath = "";
        companyName = getIntent().getStringExtra("COM");
        // The company must be found by name, since its handle is read without a null check.
        int[] handles = { AppDataManager.getSubDepartByName(companyName).getHandle() };
        pathStack.push(handles);
        refreshItems();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        titleView.setText(companyName);
    }

    final void refreshItems() {
        items.clear();

        if (pathStack.size() != 0) {
            Object currentObj = pathStack.peek();

            if (currentObj instanceof int[]) {
                int[] selected = (int[]) currentObj;

                if (selected.length == 1) {
                    currentObj = (new TDepartment(((int[]) currentObj)[0]));
                }

                if (selected.length > 1) {
                    for (int i : selected) {
                        TDepartment dep = new TDepartment(i);
                        items.add(dep);
                    }
                }
            }

            if (currentObj instanceof TDepartment) {
                TDepartment dep = (TDepartment) currentObj;
                int company = dep.subDepartsSize();

                // A department without sub-departments ends the picker with the path built so far;
                // if the company itself has none, this happens on the first refresh.
                if (company <= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("NEWDEPART", currentPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                for (int j = 0; j < dep.subDepartsSize(); j++) {
                    items.add(dep.SubDeparts(j));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (pathStack.size() > 1) {
            // If the popped entry is a String, one more entry is removed.
            if (pathStack.pop() instanceof String)
                pathStack.pop();

            refreshItems();
            adapter.notifyDataSetChanged();
            // Drops the last "/"-separated segment, e.g. "/A/B" becomes "/A".
            currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
            // Stack.pop throws on an empty stack, so titleStack needs an entry for each level
            // popped here.
            String title = (String) titleStack.pop();
            titleView.setText(title);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
