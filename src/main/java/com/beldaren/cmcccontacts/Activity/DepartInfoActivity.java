/*
 * Shows a department's details in up to three groups built at runtime: general facts, phone fields
 * ("电话"), and IM or EMAIL fields. onCreate takes the department from the static currentDepartment,
 * fills the title bar, adds a headcount row and one row per field through addRow, then hides
 * groups that got no rows. addRow keeps per-group arrays of row, name and value views, counted by
 * rowCounts, and puts a grey one-pixel divider before every row but the first.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.TitleBar;

import java.util.Arrays;

public class DepartInfoActivity extends BaseThemeActivity {

    /**
     * Must be set before this activity starts; onCreate reads and dereferences it immediately.
     */
    public static TDepartment currentDepartment;
    public TDepartment department;
    LinearLayout groupTables[] = new LinearLayout[3];
    LinearLayout groupLayouts[] = new LinearLayout[3];
    /**
     * Each group starts with room for 16 rows, and addRow grows these arrays when one group needs
     * more.
     */
    LinearLayout rowLayouts[][] = new LinearLayout[3][16];
    TextView nameViews[][] = new TextView[3][16];
    TextView valueViews[][] = new TextView[3][16];
    int rowCounts[] = new int[3];
    LinearLayout unusedLayout = null;

    View.OnClickListener clickListener1;
    View.OnClickListener clickListener2;
    View.OnClickListener clickListener3;
    View.OnClickListener clickListener4;
    View.OnClickListener clickListener5;
    String unusedTitle;
    float unusedWidth;
    float unusedHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_depart_info);
        department = currentDepartment;
        View root = this.getWindow().getDecorView();

        TitleBar titleBar = new TitleBar(root);
        titleBar.leftClickListener = new DepartInfoFinishListener(this);

        // The left title-bar text names the parent department, or "返回" for a top-level one.
        if (department.Parent() != null) {
            titleBar.setTexts(department.Parent().name(), department.name(), "");
        } else {
            titleBar.setTexts("返回", department.name(), "");
        }

        // group containers and their tables
        groupLayouts[0] = (LinearLayout) root.findViewById(R.id.layout_group1);
        groupLayouts[1] = (LinearLayout) root.findViewById(R.id.layout_group2);
        groupLayouts[2] = (LinearLayout) root.findViewById(R.id.layout_group3);
        groupTables[0] = (LinearLayout) root.findViewById(R.id.layout_table1);
        groupTables[1] = (LinearLayout) root.findViewById(R.id.layout_table2);
        groupTables[2] = (LinearLayout) root.findViewById(R.id.layout_table3);

        clickListener1 = new DepartInfoEmailListener(this);
        clickListener3 = new DepartInfoClickListener(this);
        clickListener5 = new DepartInfoCopyClickListener(this);
        clickListener2 = new DepartInfoClickListener5(this);

        TextView ttl = (TextView) root.findViewById(R.id.layout_g1title);
        ttl.setText("部门信息");

        // Group 0 always gets this headcount row, so it is never hidden below.
        addRow(0, "部门人数:", String.format("%d", department.getPersons().size()), null);

        for (int i = 0; i < department.fieldsSize(); i++) {
            TField field = department.Fields(i);

            // PY and id fields are not shown.
            if (field.name().equals("PY") || field.name().equals("id"))
                continue;

            int group = 0;
            if (field.name().equals("电话")) {
                group = 1;
            } else if (field.name().equals("IM") || field.name().equals("EMAIL")) {
                group = 2;
            }

            String name = null;

            // The label prefers the field's attribute over its name.
            if (field.attribute() != null) {
                name = field.attribute() + ":";
            } else {
                name = field.name() + ":";
            }

            // The field itself becomes the tag on both text views of the row.
            addRow(group, name, field.value(), field);
        }

        for (int i = 0; i < 3; i++) {
            if (rowCounts[i] == 0) {
                groupLayouts[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Initialised with the instance, so it exists before onCreate calls addRow.
     */
    View.OnTouchListener touchListener = new DepartTouchListener(this);

    private void addRow(int group, String name, String value, Object tag) {
        int row = rowCounts[group];
        // Full arrays double, e.g. the 17th row of a group (row 16) grows them from 16 to 32
        // slots.
        if (row >= rowLayouts[group].length) {
            rowLayouts[group] = Arrays.copyOf(rowLayouts[group], row * 2);
            nameViews[group] = Arrays.copyOf(nameViews[group], row * 2);
            valueViews[group] = Arrays.copyOf(valueViews[group], row * 2);
        }
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayouts[group][row] = rowLayout;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Index 2*row-1 places the row after everything added for earlier rows; for the first row
        // it is -1, which ViewGroup.addView treats as append.
        groupTables[group].addView(rowLayout, rowCounts[group] * 2 - 1, llp);

        TextView name1 = new TextView(this);
        nameViews[group][row] = name1;

        name1.setTextColor(Color.BLACK);
        name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        name1.setSingleLine();
        name1.setTag(tag);
        name1.setText(name);

        int w = getResources().getDimensionPixelSize(R.dimen.TableViewItemColumn1Width);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp1.topMargin = 5;
        llp1.bottomMargin = 5;
        rowLayout.addView(name1, 0, llp1);

        TextView value1 = new TextView(this);
        valueViews[group][row] = value1;
        value1.setTextColor(Color.BLACK);
        value1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        value1.setSingleLine();
        value1.setTag(tag);
        value1.setText(value);
        value1.setMarqueeRepeatLimit(4);
        value1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp2.topMargin = 5;
        llp2.bottomMargin = 5;
        llp2.rightMargin = 5;
        rowLayout.addView(value1, 1, llp2);

        // The divider is inserted at the same index as the new row, pushing the row one place
        // down, so children run row, divider, row, divider, row.
        if (rowCounts[group] > 0) {
            ImageView imView = new ImageView(this);
            LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            llp3.topMargin = 5;
            llp3.bottomMargin = 5;
            imView.setLayoutParams(llp3);
            imView.setVisibility(View.VISIBLE);
            imView.setBackgroundColor(Color.LTGRAY);
            // Divider ids are the group's row numbers 1, 2, 3 and so on.
            imView.setId(rowCounts[group]);
            groupTables[group].addView(imView, rowCounts[group] * 2 - 1, llp3);
        }

        name1.setOnTouchListener(touchListener);
        value1.setOnTouchListener(touchListener);
        rowLayout.setOnTouchListener(touchListener);
        // Incremented last, because the index arithmetic above uses the count before this row.
        rowCounts[group]++;
    }

}
