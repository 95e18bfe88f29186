/*
 * Lets the user browse a department tree and either pick one chat target or build a multi-person
 * selection, depending on the select_mode extra. onCreate reads limits and starting departments
 * from the intent extras and seeds pathStack, whose top entry decides what refreshList puts into
 * shownItems. onItemClick either drills into a department, pushing onto pathStack and pathNames,
 * or handles a person by toggling them in selectedPersons or returning them as the result. Typing
 * in the search box re-runs refreshList with a keyword, and onBackPressed unwinds a search first,
 * then one path level, then cancels. refreshSelectedViews keeps the chips in flowLayout and the OK
 * button count in step with selectedPersons.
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
import com.beldaren.cmcccontacts.View.SearchInputView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ContactsSelectActivity extends BaseThemeActivity implements TextWatcher,
        AdapterView.OnItemClickListener {

    /**
     * Default heading; onCreate always replaces it with the "title" extra, which is also used in
     * the selection-limit toast.
     */
    String title = "标题栏";
    String okText = "确定";
    /**
     * Upper bound on how many matched persons a search puts into shownItems, shared across all
     * root departments when several are shown.
     */
    int maxCandidateNumber = 500;
    int maxSelectedNumber = 50;
    int minSelectedNumber = 1;
    boolean mustBeInOneCompany = false;
    boolean mustHaveLongNumber = false;
    ArrayList candidates = new ArrayList();
    /**
     * Rows currently listed, TDepartment and TPerson objects, indexed by list position in
     * onItemClick.
     */
    ArrayList shownItems = new ArrayList();
    ArrayList selectedPersons = new ArrayList();
    /**
     * Navigation history. Entries are an int[] of root department handles, TDepartment levels, or
     * a String search keyword saved when a department was opened from search results; the top
     * entry is what refreshList shows.
     */
    Stack pathStack = new Stack();
    ContactSelectAdapter listAdapter = new ContactSelectAdapter(this);
    String searchKeyword = "";

    // 0: 选择聊天对象, 1: 多选联系人
    int selectMode = 1;
    Bundle extras;
    LayoutInflater inflater;
    Button okButton;
    EditText searchEdit;
    ScrollView scrollView;
    FlowLayout flowLayout;
    private GridView pathGridView;
    private DepartPathAdapter2 pathAdapter;
    AlertDialog confirmDialog;
    AlertDialog optionDialog;
    HorizontalScrollView pathScrollView;
    private RelativeLayout bottomContainer; // 底部确定按钮容器
    private TextView titleView = null;
    private ListView listView = null;
    private boolean showTips = false;
    /**
     * Department names for the path bar, one per TDepartment pushed onto pathStack; onBackPressed
     * removes the last one when it pops a level.
     */
    List pathNames = new ArrayList(); // 路径栏目数据
    public boolean unusedFlag = false;
    /**
     * True when the start was a list of several root departments; the first drill-in from that
     * list then pushes the tapped department's whole ancestor chain rather than one level.
     */
    private boolean pathInitialized = false;
    /**
     * Screen width in pixels, read once when the path bar is first set up.
     */
    float screenWidth2;
    /**
     * Set around programmatic setText calls so onTextChanged ignores them; without it refreshList
     * would call back into itself through the search box.
     */
    boolean ignoreTextChange = false;

    /*************************** override ********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_selector);
        inflater = LayoutInflater.from(this);

        SearchInputView searchView = (SearchInputView) findViewById(R.id.search_input_view);
        searchEdit = (EditText) searchView.findViewById(R.id.common_search_keyword);
        searchView.setTextWatcher(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        View tv = findViewById(R.id.tv_back);
        tv.setOnClickListener(new BackClickListener4(this));

        tv = findViewById(R.id.tv_cancel);
        tv.setOnClickListener(new ContactsSelectCancelListener(this));

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new SelectConfirmListener(this));

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        bottomContainer = (RelativeLayout) findViewById(R.id.activity_contact_bottom_container);

        extras = this.getIntent().getExtras();

        // The extras bundle must be present, since it is read here without a null check; each
        // option keeps its field default when its key is absent.
        if (extras.containsKey("maxSelectedNumber")) {
            maxSelectedNumber = extras.getInt("maxSelectedNumber");
        }

        if (extras.containsKey("minSelectedNumber")) {
            minSelectedNumber = extras.getInt("minSelectedNumber");
        }

        if (extras.containsKey("maxCandidateNumer")) {
            maxCandidateNumber = extras.getInt("maxCandidateNumer");
        }

        if (extras.containsKey("okText")) {
            okText = extras.getString("okText");
        }

        if (extras.containsKey("mustBeInOneComapny")) {
            mustBeInOneCompany = extras.getBoolean("mustBeInOneComapny");
        }

        if (extras.containsKey("mustHaveLongNumber")) {
            mustHaveLongNumber = extras.getBoolean("mustHaveLongNumber");
        }

        if (extras.containsKey("tips")) {
            showTips = extras.getBoolean("tips");
        }

        // rootCandidates is required and must hold at least one department handle.
        int[] cands = extras.getIntArray("rootCandidates");

        // Read unconditionally, so a missing "title" extra leaves the heading null.
        title = extras.getString("title");

        // Preselected people arrive as handles and are wrapped in new TPerson objects; isSelected
        // later matches them by equals.
        if (extras.containsKey("selectedItems")) {
            selectedPersons.clear();

            int[] items = extras.getIntArray("selectedItems");

            for (int i = 0; i < items.length; i++) {
                selectedPersons.add(new TPerson(items[i]));
            }
        }

        // Bundle.getInt returns 0 when the key is missing, so the default here is the single
        // chat-target mode, not the field's initial 1.
        selectMode = extras.getInt("select_mode");

        if (selectMode == 0) {
            bottomContainer.setVisibility(View.GONE);
        } else if (selectMode == 1) {
            bottomContainer.setVisibility(View.VISIBLE);
        }

        pathScrollView = (HorizontalScrollView) findViewById(R.id.depart_path_sv);

        // Several roots: the array itself becomes the bottom stack entry and pathNames stays empty
        // until the first drill-in.
        if (cands.length > 1) {
            pathStack.push(cands);
            pathInitialized = true;

        } else {
            // One root: count how many ancestors lie below the node named "全部单位", then push them
            // outermost first so back navigation climbs toward it. Example: D under C under B
            // under "全部单位" gives parentCount 2, and the loop below pushes B, then C, then D,
            // adding the same names to pathNames.
            TDepartment dep = new TDepartment(cands[0]);
            int parentCount = 0;

            while ((dep.Parent() != null) && !dep.Parent().name().equals("全部单位")) {
                dep = dep.Parent();
                parentCount++;
            }

            while (parentCount >= 0) {
                // Each pass restarts from the candidate and climbs parentCount steps, so the
                // pushes run from the farthest ancestor down to the candidate.
                dep = new TDepartment(cands[0]);

                for (int i = 0; i < parentCount; i++) {
                    dep = dep.Parent();
                }

                pathStack.push(dep);
                pathNames.add(dep.name());
                parentCount--;
            }
        }

        // refreshList needs pathStack seeded and the views found above, so it must come after
        // them.
        refreshList();

        titleView.setText(title);
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        refreshSelectedViews();
    }

    @Override
    protected void onStop() {
        // Dismissing here keeps the chat confirm dialog from staying attached once the activity is
        // stopped.
        if (optionDialog != null && optionDialog.isShowing())
            optionDialog.dismiss();

        super.onStop();
    }

    /**
     * Rebuilds shownItems from the top of pathStack and resizes the path bar; callers notify
     * listAdapter afterwards.
     */
    final void refreshList() {
        shownItems.clear();

        if (pathStack.size() != 0) {
            Object currentObj = pathStack.peek();

            // A saved keyword on top means back navigation has just returned to search results:
            // the keyword is put back in the box without retriggering a search, removed from the
            // stack, and the department beneath it is searched again.
            if (currentObj instanceof String) {
                searchKeyword = ((String) currentObj).toString();
                ignoreTextChange = true;
                searchEdit.setText(searchKeyword);
                ignoreTextChange = false;
                pathStack.pop();
                currentObj = pathStack.peek();
            }

            if (currentObj instanceof int[]) {
                int[] selected = (int[]) currentObj;

                // A single handle is treated like a department level below.
                if (selected.length == 1) {
                    currentObj = (new TDepartment(((int[]) currentObj)[0]));
                }

                if (selected.length > 1) {
                    // With a keyword, each root contributes matches only up to what is left of
                    // maxCandidateNumber: with 500 and 120 matches from the first root, the second
                    // may add at most 380.
                    for (int i : selected) {
                        TDepartment dep = new TDepartment(i);

                        if (TextUtils.isEmpty(searchKeyword)) {
                            shownItems.add(dep);
                        } else {
                            ArrayList matches = dep.getMatchedPersonsRecursively(searchKeyword,
                                    false, maxCandidateNumber - shownItems.size());
                            shownItems.addAll(matches);
                        }
                    }
                }
            }

            if (currentObj instanceof TDepartment) {
                TDepartment dep = (TDepartment) currentObj;

                // Without a keyword the level lists its sub-departments first, then its direct
                // persons; with one it lists matched persons from the whole subtree.
                if (TextUtils.isEmpty(searchKeyword)) {
                    for (int j = 0; j < dep.subDepartsSize(); j++) {
                        shownItems.add(dep.SubDeparts(j));
                    }

                    for (int j = 0; j < dep.personsSize(); j++) {
                        shownItems.add(dep.Persons(j));
                    }
                } else {
                    ArrayList matches = dep.getMatchedPersonsRecursively(searchKeyword, false,
                            maxCandidateNumber);
                    shownItems.addAll(matches);
                }

            }

            // 初始化路径栏目数据view
            if (pathGridView == null) {
                // The path bar is set up lazily on the first refresh.
                pathGridView = (GridView) findViewById(R.id.depart_path_gv);
                pathGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去点击后默认的背景色
                pathGridView.setBackgroundColor(Color.TRANSPARENT); // 设置背景
                pathGridView.setCacheColorHint(0); // 设置cacheColorHint属性为透明值0x00000000

                // 获取屏幕宽度
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenWidth2 = dm.widthPixels;
                pathAdapter = new DepartPathAdapter2(this, (byte) 0);
                pathGridView.setAdapter(pathAdapter);
                pathGridView.setOnItemClickListener(new SelectedItemClickListener(this));
            }

            // Each path cell takes a third of the screen width, so the grid grows past the screen
            // as levels add up: on a 1080 px screen, 4 names give a 1440 px grid inside
            // pathScrollView.
            float simpleWidth = screenWidth2 / 3;
            int totalWidth = (int) (simpleWidth * pathNames.size());
            pathGridView.setNumColumns(pathNames.size());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            pathGridView.setLayoutParams(params);
            pathAdapter.notifyDataSetChanged();
            // ScrollDownRunnable2 is posted to the handler's queue rather than run inline, after
            // the new column count and width are set.
            new Handler().post(new ScrollDownRunnable2(this));

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ignoreTextChange)
            return;

        String keyword = s.toString();

        // Skips the search when the new text contains the previous keyword and nothing is listed
        // now.
        if (keyword.contains(searchKeyword) && (shownItems.size() == 0)) {
            return;
        }

        // The keyword is stored lower-cased before searching.
        searchKeyword = keyword.toLowerCase();

        refreshList();
        listAdapter.notifyDataSetChanged();
    }

    public void afterTextChanged(Editable s) {
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Rows whose id is below -1 are ignored.
        if (id < -1) {
            return;
        }

        // Departments are TPerson objects too, so this cast covers every row and the type check
        // below sorts them.
        TPerson person = (TPerson) shownItems.get(position);

        if (person instanceof TDepartment) {
            // Opening a department from search results saves the keyword on pathStack first so
            // back navigation can restore those results, then clears the box silently.
            if (!TextUtils.isEmpty(searchKeyword)) {
                pathStack.push(searchKeyword);
                searchKeyword = "";
                ignoreTextChange = true;
                searchEdit.setText("");
                ignoreTextChange = false;
            }

            // Once a keyword has been pushed the stack holds more than one entry, so the ancestor
            // expansion only runs when drilling straight from an unsearched bottom-level list; it
            // pushes ancestors outermost first, as onCreate does.
            if (pathInitialized && pathStack.size() <= 1) {
                TDepartment dep = (TDepartment) person;
                int parentCount = 0;

                while ((dep.Parent() != null) && !dep.Parent().name().equals("全部单位")) {
                    dep = dep.Parent();
                    parentCount++;
                }

                while (parentCount >= 0) {
                    dep = (TDepartment) person;

                    for (int i = 0; i < parentCount; i++) {
                        dep = dep.Parent();
                    }

                    pathStack.push(dep);
                    pathNames.add(dep.name());
                    parentCount--;
                }
            } else {
                // Deeper levels push just the tapped department and its name.
                pathNames.add(person.name());
                pathStack.push(person);
            }

            refreshList();
        } else {
            if (this.selectMode == 1) {
                // Multi-select toggles; ArrayList.remove matches by equals, the same test
                // isSelected uses.
                if (isSelected(person)) {
                    selectedPersons.remove(person);
                } else {
                    selectPerson(person);
                }

                refreshSelectedViews();
            } else if (selectMode == 0) {
                // Chat mode needs a number and refuses the user's own, compared case-insensitively
                // with the UserName setting; it then either asks for confirmation or returns the
                // person at once with selectTab 0.
                String number = person.getPhoneNumberLongFirst();

                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(this, "没有号码的人员不能聊天", Toast.LENGTH_LONG).show();
                } else {
                    if (number.equalsIgnoreCase(Settings.getSetting("UserName"))) {
                        Toast.makeText(this, "你不能发消息给自己", Toast.LENGTH_LONG).show();
                    } else {
                        if (showTips) {
                            optionDialog = DialogUtils.createConfirmDialog(this, "提示", "取消",
                                    "确定", "确定将消息转发给" + person.name() + "吗？",
                                    new ContactSelectClickListener(this, person),
                                    new DismissPopupClickListener2(this), screenWidth);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("select_person", person);
                            intent.putExtra("selectTab", 0);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        }

        // Redraws the rows after every tap, since a drill-in or selection change alters what they
        // show.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan with equals, so its cost grows with the selection size.
     */
    final boolean isSelected(TPerson person) {
        for (TPerson p : (ArrayList<TPerson>) selectedPersons) {
            if (p.equals(person))
                return true;
        }

        return false;
    }

    /**
     * Returns true when the person is already selected, is added, or is refused for a missing or
     * non-11-character number; it returns false only when maxSelectedNumber is reached, e.g. with
     * 50 allowed and 50 chosen.
     */
    final boolean selectPerson(TPerson person) {
        if (isSelected(person))
            return true;

        if (maxSelectedNumber <= selectedPersons.size()) {
            Toast.makeText(this, "最多可以选择" + maxSelectedNumber + "个对象进行" + title, Toast.LENGTH_LONG)
                    .show();
            return false;
        } else {
            String number = person.getPhoneNumberLongFirst();

            if (TextUtils.isEmpty(number)) {
                Toast.makeText(this, "没有号码的人员不能选择", Toast.LENGTH_LONG).show();
            } else if (mustHaveLongNumber && (number.length() != 11)) {
                Toast.makeText(this, "不是11位手机号的联系人不能选择", Toast.LENGTH_LONG).show();
            } else {
                selectedPersons.add(person);
                refreshSelectedViews();
            }

            return true;
        }
    }

    /**
     * Reconciles the chips in flowLayout with selectedPersons: chips for still-selected people
     * stay, other TextView chips go, views that are not TextViews are left alone, and people
     * without a chip get a new one. Example: selected A and B with chips A and C keeps A, removes
     * C and adds B.
     */
    final void refreshSelectedViews() {
        int count = flowLayout.getChildCount();
        ArrayList newPersons = new ArrayList();
        newPersons.addAll(selectedPersons);

        for (int i = 0; i < count; i++) {
            View v = flowLayout.getChildAt(i);

            if (v instanceof TextView) {
                TextView t = (TextView) v;

                if ((t.getTag() instanceof TPerson)) {
                    TPerson person = (TPerson) t.getTag();
                    newPersons.remove(person);

                    if (isSelected(person)) {
                        continue;
                    }
                }
            } else {
                continue;
            }

            // After removing a child, count and i step back so the child that slid into this index
            // is checked next.
            flowLayout.removeViewAt(i);
            count--;
            i--;
        }

        for (TPerson person : (ArrayList<TPerson>) newPersons) {
            TextView t = (TextView) inflater.inflate(R.layout.selected_contact, null);
            t.setTag(person);
            t.setText(person.name());
            t.setTextColor(Color.WHITE);
            flowLayout.addView(t);
            // The chip is tagged with its person so the next reconcile can match it.
            t.setOnLongClickListener(new ContactLongClickListener2(this));
        }

        // Shows the count, e.g. "确定(2)" with the default text and two people.
        okButton.setText(okText + "(" + selectedPersons.size() + ")");
    }

    @Override
    public void onBackPressed() {
        // Back first clears a search; that setText is not guarded, so onTextChanged reloads the
        // unsearched level.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchEdit.setText("");
        } else if (pathStack.size() > 1) {
            // The popped entry is checked: if it is a saved keyword, one more entry is removed.
            if (pathStack.pop() instanceof String)
                pathStack.pop();

            // The int argument picks List.remove(int), removing the last name by position.
            pathNames.remove((pathNames.size() - 1));
            refreshList();
            listAdapter.notifyDataSetChanged();
        } else {
            // At the bottom level, back cancels the picker.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
