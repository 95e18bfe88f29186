/*
 * Lets the user pick contacts by browsing a department tree or searching it. In select_mode 1 it
 * collects many people; in select_mode 0 it returns the first valid person tapped. departStack
 * holds the browse path: an int[] of root ids, then TDepartment nodes, and at times a String that
 * saves a search keyword left behind when a department was opened from search results.
 * departPathNames holds the breadcrumb names shown in the path grid. refreshCandidates rebuilds
 * visibleItems from the top of the stack and the current keyword, and refreshSelected keeps the
 * FlowLayout of chosen names in step with selectedPersons. readArguments runs at the end of
 * onCreate because it uses bottomContainer, searchInput and titleView.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.View.FlowLayout;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.View.SearchInputView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 超短信选择联系人
 *
 */
public class LCSuperSMSNewUI extends BaseThemeActivity implements TextWatcher, AdapterView.OnItemClickListener {

    String title = "标题栏";
    String okText = "确定";
    int maxCandidateNumber = 500; //最大可见item数
    int maxSelectedNumber = 4000; //最大选择数
    int minSelectedNumber = 1; //最小选择数
    boolean mustBeInOneCompany = false;//是否必须同一个单位
    boolean mustHaveLongNumber = false;//是否必须有11位长号

    ArrayList candidates = new ArrayList();
    /**
     * Rows shown by listAdapter. They mix departments and persons and are rebuilt only by
     * refreshCandidates.
     */
    ArrayList visibleItems = new ArrayList();
    ArrayList<TPerson> selectedPersons = new ArrayList<TPerson>();//被选中的对象
    Stack departStack = new Stack();//部门路径堆栈
    ContactSelectAdapter2 listAdapter = new ContactSelectAdapter2(this);
    Bundle arguments;
    EditText searchInput;
    String searchKeyword = "";
    Button okButton;
    ScrollView selectedScroll;
    FlowLayout selectedFlow;
    LayoutInflater inflater;
    private TextView titleView = null;
    private ListView listView = null;
    HorizontalScrollView departPathScroll;
    /**
     * Each breadcrumb cell is given a third of this width.
     */
    float gridItemWidth;//屏幕宽度


    int selectMode = 1;//1 多选联系人   0 选中一人后返回
    private boolean showTips = false;
    NoNumberProgressDialog progressDialog = null;

    AlertDialog confirmDialog;
    AlertDialog tipDialog;
    int type = 0;
    String shareUrl = "http://share.example:41322/ClientManager/ShareController/shareworkmate.do";


    List<String> departPathNames = new ArrayList<String>();

    public boolean isProcessing = false;
    private boolean isRootCandidates = false;//根节点是否为多个部门
    Handler handler = new SuperSmsHandler(this);

    private DepartPathAdapter3 departPathAdapter;
    private GridView departPathGrid;
    private RelativeLayout bottomContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_selector);

        inflater = LayoutInflater.from(this);

        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // The progress dialog is sized from the screen width read just above and is dismissed at
        // the end of refreshSelected.
        progressDialog = new NoNumberProgressDialog(this, screenWidth);
        type = getIntent().getIntExtra("type", 0);
        SearchInputView sv = ((SearchInputView) this.findViewById(R.id.search_input_view));
        searchInput = (EditText) sv.findViewById(R.id.common_search_keyword);
        sv.setTextWatcher(this);

        titleView = (TextView) this.findViewById(R.id.tv_title);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        findViewById(R.id.tv_back).setOnClickListener(new BackClickListener5(this));

        //关闭按钮
        findViewById(R.id.tv_cancel).setOnClickListener(new SuperSmsCancelListener(this));

        //确定按钮
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new SuperSmsSendListener(this));


        selectedScroll = (ScrollView) findViewById(R.id.scrollView);
        selectedFlow = (FlowLayout) findViewById(R.id.flowLayout);//已选联系人的流式布局

        bottomContainer = (RelativeLayout) findViewById(R.id.activity_contact_bottom_container);

        //读取传入的参数
        readArguments();
    }

    @Override
    protected void onStop() {
        // Dismissing here keeps an open confirm dialog from outliving the visible activity.
        if (confirmDialog != null && confirmDialog.isShowing())
            confirmDialog.dismiss();

        super.onStop();
    }

    /**
     * Reads the caller's options, seeds the selection and the department stack, then draws the
     * first list. Callers must use the key spellings exactly as they appear below.
     */
    private void readArguments() {
        arguments = getIntent().getExtras();
        if (arguments.containsKey("maxSelectedNumber"))//获取最大选择数
            maxSelectedNumber = arguments.getInt("maxSelectedNumber");

        if (arguments.containsKey("minSelectedNumber"))//获取最小选择数
            minSelectedNumber = arguments.getInt("minSelectedNumber");

        if (arguments.containsKey("maxCandidateNumer"))
            maxCandidateNumber = arguments.getInt("maxCandidateNumer");

        if (arguments.containsKey("okText"))
            okText = arguments.getString("okText");

        if (arguments.containsKey("mustBeInOneComapny"))
            mustBeInOneCompany = arguments.getBoolean("mustBeInOneComapny");

        if (arguments.containsKey("mustHaveLongNumber"))
            mustHaveLongNumber = arguments.getBoolean("mustHaveLongNumber");

        if (arguments.containsKey("tips"))
            showTips = arguments.getBoolean("tips");

        // rootCandidates is read without a containsKey check, and its length decides between the
        // multi-root and single-root setups below.
        int rootCandidates[] = arguments.getIntArray("rootCandidates");

        title = arguments.getString("title");


        if (arguments.containsKey("selectedItems")) {
            selectedPersons.clear();
            // Preselected people are rebuilt from their ids only.
            int selectedItems[] = arguments.getIntArray("selectedItems");
            for (int i = 0; i < selectedItems.length; i++) {
                TPerson person = new TPerson(selectedItems[i]);
                selectedPersons.add(person);
            }
        }

        selectMode = arguments.getInt("select_mode");
        // Mode 0 hides the bottom bar with the OK button, since a single tap returns the result.
        if (selectMode == 0) {
            bottomContainer.setVisibility(View.GONE);

        } else if (selectMode == 1) {
            bottomContainer.setVisibility(View.VISIBLE);
        }

        // With several roots the whole id array becomes the bottom stack entry, and no breadcrumb
        // name is added for it.
        if (rootCandidates.length > 1) {
            departStack.push(rootCandidates);
            isRootCandidates = true;

        } else {
            //计算到“全部单位”之下的层数，再依次压入各级上级部门
            TDepartment rootDepart = new TDepartment(rootCandidates[0]);
            TDepartment depart = rootDepart;
            int layerCount = 0;
            // The walk stops at the department whose parent is named 全部单位. If no such parent
            // exists, it climbs to a department with no parent.
            while (depart.Parent() != null) {
                if (depart.Parent().name().equals("全部单位")) {
                    break;
                }
                depart = depart.Parent();
                ++layerCount;
            }

            // Example: root X has parent P, and P's parent G sits directly under 全部单位. The walk
            // gives layerCount 2. Layer 2 pushes G, layer 1 pushes P and layer 0 pushes X, so X
            // ends on top and the breadcrumb reads G, P, X.
            int layer = layerCount;
            while (layer >= 0) {
                TDepartment pathDepart = new TDepartment(rootCandidates[0]);
                for (int j = 0; j < layer; ++j) {
                    pathDepart = pathDepart.Parent();
                }
                departStack.push(pathDepart);
                this.departPathNames.add(pathDepart.name());
                --layer;
            }
        }

        departPathScroll = (HorizontalScrollView) findViewById(R.id.depart_path_sv);


        refreshCandidates();

        titleView.setText(title);
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        refreshSelected();
    }

    /**
     * Set around each programmatic setText so onTextChanged does not start a second search.
     */
    boolean suppressTextWatch = false;

    //刷新联系人列表
    final void refreshCandidates() {

        // Cleared first, so an empty stack leaves an empty list.
        visibleItems.clear();
        if (departStack.size() == 0) {
            return;
        }
        Object depart = departStack.peek();

        // A String on top means the user came back from a department opened during a search. The
        // keyword is put back in the box without triggering a search, popped, and the entry
        // beneath it is listed.
        if (depart instanceof String) {
            searchKeyword = depart.toString();
            suppressTextWatch = true;
            searchInput.setText(searchKeyword);
            suppressTextWatch = false;
            departStack.pop();
            depart = departStack.peek();
        }
        if (depart instanceof int[]) {
            int departIds[] = (int[]) depart;
            // A one-element id array is turned into a TDepartment and listed by the branch below.
            if (departIds.length == 1) {
                depart = new TDepartment(departIds[0]);
            }
            if (departIds.length > 1) {
                for (int i = 0; i < departIds.length; i++) {
                    TDepartment department = new TDepartment(departIds[i]);
                    if (TextUtils.isEmpty(searchKeyword)) {
                        visibleItems.add(department);
                    } else {//如果已经输入搜索关键字，则递归搜索项目
                        // The limit is what remains of maxCandidateNumber. With the default 500,
                        // if the first department yields 120 matches, the second may add at most
                        // 380.
                        ArrayList matched = department.getMatchedPersonsRecursively(searchKeyword, false, maxCandidateNumber - visibleItems.size());
                        visibleItems.addAll(matched);
                    }
                }
            }
        }
        if (depart instanceof TDepartment) {
            TDepartment department = (TDepartment) depart;
            // Without a keyword the department's own sub-departments are listed first, then its
            // persons. With a keyword the whole subtree is searched, up to maxCandidateNumber
            // matches.
            if (TextUtils.isEmpty(searchKeyword)) {
                for (int i = 0; i < department.subDepartsSize(); i++) {
                    visibleItems.add(department.SubDeparts(i));
                }
                for (int i = 0; i < department.personsSize(); i++) {
                    visibleItems.add(department.Persons(i));
                }
            } else {//如果已经输入搜索关键字，则递归搜索项目
                ArrayList matched = department.getMatchedPersonsRecursively(searchKeyword, false, maxCandidateNumber);
                visibleItems.addAll(matched);
            }
        }
        //拿到gridview 显示路径gridView
        if (departPathGrid == null) {
            departPathGrid = (GridView) findViewById(R.id.depart_path_gv);
            departPathGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            departPathGrid.setBackgroundColor(Color.TRANSPARENT);
            departPathGrid.setCacheColorHint(Color.TRANSPARENT);

            //获取屏幕宽度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            gridItemWidth = dm.widthPixels;

            departPathAdapter = new DepartPathAdapter3(this, (byte) 0);
            departPathGrid.setAdapter(departPathAdapter);

            departPathGrid.setOnItemClickListener(new SuperSmsPathItemClickListener(this));
        }

        // One column per breadcrumb name. On a 1080-pixel screen, four names give columns of 360
        // pixels and a grid 1440 pixels wide, wider than the screen, inside departPathScroll.
        int allWidth = (int) ((gridItemWidth / 3.0f) * departPathNames.size());
        departPathGrid.setNumColumns(departPathNames.size());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        departPathGrid.setLayoutParams(params);
        departPathAdapter.notifyDataSetChanged();

        // Posted rather than run directly, so the scroll happens after this call returns and the
        // new layout params are applied.
        Handler handler1 = new Handler();
        handler1.post(new ScrollRightRunnable(this));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only user typing reaches the search; programmatic changes are ignored.
        if (suppressTextWatch == false) {
            String keyword = s.toString();
            //关键字只是变长且上次已无结果时，无需重新搜索
            if (keyword.contains(searchKeyword)) {
                // Example: after li returned no rows, typing lin skips the search. Deleting back
                // to li fails the contains test and always searches again.
                if (visibleItems.size() != 0) {
                    searchKeyword = keyword;
                    refreshCandidates();
                    listAdapter.notifyDataSetChanged();
                }
                return;
            }
            searchKeyword = keyword;
            refreshCandidates();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (id >= -1) {
            TPerson person = (TPerson) visibleItems.get(position);
            if (person instanceof TDepartment) { //点击部门则进入该部门
                // The active keyword is pushed beneath the department about to be entered, and the
                // box is cleared quietly. Going back later restores that keyword through
                // refreshCandidates.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    departStack.push(searchKeyword);
                    searchKeyword = "";
                    suppressTextWatch = true;
                    searchInput.setText("");
                    suppressTextWatch = false;
                }
                //根节点为多个部门时，补全所点部门的各级上级路径
                if ((isRootCandidates) && (departStack.size() <= 1)) {
                    TDepartment mDepartment = (TDepartment) person;
                    int departLayerNum = 0;
                    while (mDepartment.Parent() != null) {
                        if (mDepartment.Parent().name().equals("全部单位")) {
                            break;
                        }
                        mDepartment = mDepartment.Parent();
                        ++departLayerNum;
                    }
                    // Same top-down push as in readArguments, but started from the clicked
                    // department, so its breadcrumb lists every ancestor below 全部单位.
                    int departNum = departLayerNum;
                    while (departNum >= 0) {
                        TDepartment mNewDepart = (TDepartment) person;
                        for (int j = 0; j < departNum; j++) {
                            mNewDepart = mNewDepart.Parent();
                        }
                        departStack.push(mNewDepart);
                        this.departPathNames.add(mNewDepart.name());
                        --departNum;
                    }
                } else {
                    this.departPathNames.add(person.name());
                    this.departStack.push(person);

                }
                refreshCandidates();
            } else {
                // In multi-select mode a tap toggles the person. Adding goes through
                // trySelectPerson's limits, and the chips are redrawn either way.
                if (selectMode == 1) {//多选联系人

                    if (isPersonSelected(person)) {//删除之前已经选择的联系人
                        selectedPersons.remove(person);
                    } else { //选择指定联系人
                        trySelectPerson(person);
                    }
                    refreshSelected();
                } else if (selectMode == 0) {
                    // In single mode the person needs a number other than the user's own. Then
                    // either a confirm dialog is shown, or the person is returned at once as
                    // select_person with selectTab 0.
                    String phone = person.getPhoneNumberLongFirst();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(LCSuperSMSNewUI.this, "没有号码的人员不能聊天", Toast.LENGTH_LONG).show();
                    } else if (phone.equalsIgnoreCase(Settings.getSetting("UserName"))) {
                        Toast.makeText(LCSuperSMSNewUI.this, "你不能发消息给自己", Toast.LENGTH_LONG).show();
                    } else if (showTips) {//是否显示提示框
                        confirmDialog = DialogUtils.createConfirmDialog(LCSuperSMSNewUI.this,
                                "提示", "取消", "确定", "确定将消息转发给" + person.name() + "吗？",
                                new SuperSmsPickResultListener(this, person), new SuperSmsDismissDialogListener(this), screenWidth);

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("select_person", person);
                        intent.putExtra("selectTab", 0);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
            //刷新通讯录
            listAdapter.notifyDataSetChanged();
        }
    }

    //判断联系人是否被选择
    final boolean isPersonSelected(TPerson person) {
        // A linear scan using equals, repeated for every check, over up to maxSelectedNumber
        // entries.
        for (Iterator iterator = selectedPersons.iterator(); iterator.hasNext(); ) {
            TPerson selectedPerson = (TPerson) iterator.next();
            if (selectedPerson.equals(person)) {
                return true;
            }
        }
        return false;
    }

    //尝试选择联系人
    final boolean trySelectPerson(TPerson person) {
        // Returns false only when the cap is reached. A person with no number, or without an
        // 11-character number when mustHaveLongNumber is set, is silently not added but still
        // returns true.
        if (isPersonSelected(person)) {//如果被选中
            return true;
        }
        String dssi = "selectedItems.size() = " + selectedPersons.size();
        if (maxSelectedNumber <= selectedPersons.size())//达到最大选择数
            return false;

        String longPersonPhone = person.getPhoneNumberLongFirst();
        //没有号码，或必须有长号时号码不是11位，则不选中
        if ((TextUtils.isEmpty(longPersonPhone))
                || ((mustHaveLongNumber) && (longPersonPhone.length() != 11))) {
            return true;
        }
        selectedPersons.add(person);
        return true;
    }

    /**
     * 刷新已选联系人
     */
    final void refreshSelected() {
        // Reconciles the chips with selectedPersons. A chip whose person is still selected stays,
        // and that person is struck from newPersons; any other child view is removed and the index
        // steps back. Example: chips A and B with selection B and C remove A, keep B and add C.
        int oldCount = selectedFlow.getChildCount();//之前选择的联系人
        ArrayList newPersons = new ArrayList();
        newPersons.addAll(this.selectedPersons);//选择的所有联系人

        for (int i = 0; i < oldCount; i++) {
            View view = this.selectedFlow.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (textView.getTag() instanceof TPerson) {
                    TPerson tagPerson = (TPerson) textView.getTag();
                    newPersons.remove(tagPerson);
                    if (this.isPersonSelected(tagPerson)) {
                        continue;
                    }
                }
                this.selectedFlow.removeViewAt(i);
                --oldCount;
                --i;
            }
        }

        Iterator iterator = newPersons.iterator();
        while (iterator.hasNext()) {
            TPerson person = (TPerson) iterator.next();
            TextView txt = (TextView) this.inflater.inflate(R.layout.selected_contact, null);
            txt.setTag(person);
            txt.setText(person.name());
            // -1 is opaque white as an ARGB int.
            txt.setTextColor(-1);
            this.selectedFlow.addView(txt);
            // A long press on a chip is handled by SuperSmsRemoveLongClickListener.
            txt.setOnLongClickListener(new SuperSmsRemoveLongClickListener(this));
        }

        // The label shows the count, for example 确定(3) with the default okText and three people
        // selected.
        okButton.setText(new StringBuilder(String.valueOf(okText)).append("(").append(selectedPersons.size()).append(")").toString());

        progressDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        //判断是否有搜索关键字
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchInput.setText("");
        } else {
            // Back pops one level while more than the root entry remains. A saved keyword under
            // the popped department is restored by refreshCandidates. With only the root entry
            // left, the picker closes with RESULT_CANCELED.
            if (this.departStack.size() > 1) {
                if (departStack.pop() instanceof String)
                    departStack.pop();
                // One breadcrumb name is dropped for each department popped.
                departPathNames.remove(departPathNames.size() - 1);

                this.refreshCandidates();
                listAdapter.notifyDataSetChanged();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

}
