/*
 * Builds an expandable contact-selection list from the static rootDepartment tree. Each department
 * that has persons becomes a group, and its children are the persons' qualifying phone numbers,
 * written as "name:number". The tree is walked iteratively with an array used as a stack, which
 * fills groupData, childData and departmentList. A second pass over departmentList applies the
 * same number filter again to build the ContactItem and ContactGroup objects that the adapter
 * displays. resetState rebuilds the per-item checked, per-department count and expanded maps from
 * childData and departmentList, so it must run after both are filled. Group clicks flip a
 * department's expanded flag, and Back resets state before finishing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Data.TSection;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsActivity extends BaseThemeActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    ExpandableListView listView;
    SmsExpandableAdapter adapter;
    /**
     * Static, so it is shared by every instance and outlives this activity; resetState adds to it
     * without clearing it first.
     */
    static ArrayList childCheckStates = new ArrayList();
    /**
     * Must be assigned before the activity is created; if it is null, the list is shown with no
     * groups.
     */
    static TDepartment rootDepartment;
    static ArrayList departmentList = new ArrayList();
    TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_listview_layout);
        listView = (ExpandableListView) findViewById(R.id.myList);

        View decor = getWindow().getDecorView();
        titleBar = new TitleBar(decor);

        titleBar.setTexts("", "请选择联系人", "编辑短信");
        titleBar.rightClickListener = new SmsSendClickListener(this);

        // Cleared at each creation so groups from an earlier tree don't carry over; departmentList
        // is static and would otherwise keep growing.
        groupData.clear();
        childData.clear();
        departmentList.clear();

        if (rootDepartment != null) {
            // 加载组织机构根节点
            TDepartment[] departments = new TDepartment[512];
            int departmentCount = 1;
            departments[0] = rootDepartment;
            TSection section = new TSection();
            while (departmentCount > 0) {
                departmentCount--;
                TDepartment department = departments[departmentCount];
                section = new TSection();
                section.name = department.name();
                // A department with no persons gets no group, but its subdepartments are still
                // pushed below. A department with persons but no qualifying number still gets a
                // group, with an empty child list.
                if (department.personsSize() > 0) {
                    departmentList.add(department);

                    Map departMap = new HashMap();
                    departMap.put("parent", section.name);
                    groupData.add(departMap);

                    ArrayList personList = new ArrayList();
                    for (int i = 0; i < department.personsSize(); ++i) {
                        TPerson person = department.Persons(i);
                        String choiceNumber = "";
                        for (int j = 0; j < person.fieldsSize(); j++){
                            TField field = person.Fields(j);

                            if (field.name().equals("电话")){
                                // A number qualifies if it is an 电话 field, does not start with "0"
                                // and is 11, 6 or 5 characters long; an empty value never
                                // qualifies. For example, "13800000000" (11 chars) passes and
                                // "01012345" fails.
                                if (!field.value().startsWith("0") &&
                                        (field.value().length() == 11 || field.value().length() == 6 || field.value().length() == 5)){

                                    // Only the first 手机 or 短号 number of a person is kept, and it
                                    // is added after that person's other numbers. Example: fields
                                    // 手机 "13800000000", 短号 "12345", then a null-attribute "654321"
                                    // give children "name:654321" followed by "name:13800000000".
                                    // A null attribute falls to the else branch and is always
                                    // listed.
                                    if ((field.attribute() != null && field.attribute().equals("手机")) ||
                                            (field.attribute() != null && field.attribute().equals("短号")))
                                    {
                                        if (choiceNumber.length()==0) {
                                            choiceNumber = person.name() + ":" + field.value();
                                        }
                                    }
                                    else {
                                        Map personMap = new HashMap();
                                        personMap.put("child", person.name() + ":" + field.value());
                                        personList.add(personMap);
                                    }
                                }
                            }
                        }

                        if (choiceNumber.length()>0){
                            Map personMap = new HashMap();
                            personMap.put("child", choiceNumber);
                            personList.add(personMap);
                        }

                    }
                    childData.add(personList);
                }

                // Subdepartments are pushed last-first, so SubDeparts(0) is popped next. The walk
                // is therefore pre-order and keeps sibling order, matching groupData to the tree's
                // order.
                for (int i = department.subDepartsSize(); i > 0; --i) {
                    departments[departmentCount++] = department.SubDeparts(i - 1);
                }
            }
        }
        groups = new ArrayList();
        // childChecked is keyed by the "name:number" string, so the same string in two departments
        // shares one checked entry.
        resetState();

        ArrayList list = new ArrayList();
        for (int groupLoop = 0; groupLoop < departmentList.size(); ++groupLoop) {
            TDepartment department = (TDepartment)departmentList.get(groupLoop);
            ContactItem contactItem = new ContactItem(this, R.drawable.sms_t2, department.name());
            list.add(contactItem);
        }
        ArrayList itemlist = new ArrayList();
        // The number filter is repeated here. Its conditions and ordering must stay identical to
        // the first pass, or the displayed rows will no longer line up by index with childData.
        for (int groupLoop = 0; groupLoop < departmentList.size(); ++groupLoop) {

            ArrayList currentlist = new ArrayList();

            TDepartment department = (TDepartment)departmentList.get(groupLoop);
            for (int i = 0; i < department.personsSize(); ++i) {
                TPerson person = department.Persons(i);
                String choiceNumber = "";
                for (int j = 0; j < person.fieldsSize(); j++){
                    TField field = person.Fields(j);

                    if (field.name().equals("电话")){
                        if (!field.value().startsWith("0") &&
                                (field.value().length() == 11 || field.value().length() == 6 || field.value().length() == 5)){

                            if ((field.attribute() != null && field.attribute().equals("手机")) ||
                                    (field.attribute() != null && field.attribute().equals("短号")))
                            {
                                if (choiceNumber.length()==0) {
                                    choiceNumber = person.name() + ":" + field.value();
                                }
                            }
                            else {
                                String number = person.name() + ":" + field.value();
                                ContactItem item = new ContactItem(this, R.drawable.sms_t1, number);
                                currentlist.add(item);
                            }
                        }
                    }
                }
                if (choiceNumber.length()>0){
                    ContactItem item = new ContactItem(this, R.drawable.sms_t1, choiceNumber);
                    currentlist.add(item);
                }
            }
            itemlist.add(currentlist);
        }

        resetState();

        ArrayList list2 = new ArrayList();

        // list and itemlist both have one entry per departmentList element, so index pairs a group
        // header with its own rows.
        for(int index = 0;index < list.size();index++){
            ContactGroup cgrop = new ContactGroup(this,(ContactItem) list.get(index),(List) itemlist.get(index));
            list2.add(cgrop);
        }
        for (int p = 0; p < list.size(); p++) {
            ContactGroup contactGroup = (ContactGroup) list2
                    .get(p);
            groups.add(contactGroup);
        }
        adapter = new SmsExpandableAdapter(this, this, groups);

        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the selection state before closing, so the static lists don't keep checked
        // marks for the next opening.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetState();
                finish();
                break;
        }
        // Returning true for every key code marks all key presses as handled here, not only Back.
        return true;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        TDepartment department = (TDepartment)departmentList.get(groupPosition);
        // departmentExpanded must already hold this department, which resetState ensures; a
        // missing key would make the unboxing throw NullPointerException.
        boolean expanded = !(Boolean) departmentExpanded.get(department);
        departmentExpanded.put(department, expanded);
        // Returning false leaves the ExpandableListView to expand or collapse the group itself;
        // the map only mirrors that state.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private List groups;
    private ArrayList groupData = new ArrayList();
    ArrayList childData = new ArrayList();

    private HashMap departmentExpanded = new HashMap();

    HashMap childChecked = new HashMap();
    HashMap departmentCount = new HashMap();
    StringBuffer buffer = new StringBuffer();
    ArrayList pendingList = new ArrayList();

    ArrayList list = new ArrayList();

    /**
     * Rebuilds all selection bookkeeping from childData and departmentList, with nothing checked,
     * every count at 0 and every group collapsed. It reads childData, so it only has effect once
     * the tree walk has filled it.
     */
    public final void resetState() {
        int pos = buffer.length();
        buffer.delete(0, pos);
        departmentChildren.clear();
        departmentSelected.clear();

        for (int g = 0; g < childData.size(); g++) {
            for (int c = 0; c < ((ArrayList) childData.get(g)).size(); c++) {
                String itemName = (String) ((Map) ((ArrayList) childData.get(g)).get(c))
                        .get("child");
                childChecked.put(itemName, false);
            }
        }
        for (int g = 0; g < childData.size(); g++) {
            ArrayList child = new ArrayList();
            for (int c = 0; c < ((ArrayList) childData.get(g)).size(); c++) {
                // Indices are added in ascending order on an empty list, so add(c, false) appends,
                // giving one false per child.
                child.add(c, false);
            }
            // add(g, child) inserts at position g, shifting existing entries right instead of
            // replacing them.
            childCheckStates.add(g, child);
        }

        for (int i = 0; i < departmentList.size(); i++) {
            departmentCount
                    .put((TDepartment) departmentList
                            .get(i), 0);
        }

        for (int i = 0; i < departmentList.size(); i++) {
            departmentExpanded.put(
                    (TDepartment) departmentList
                            .get(i), false);
        }
    }

    HashMap departmentChildren = new HashMap();
    HashMap departmentSelected = new HashMap();

}
