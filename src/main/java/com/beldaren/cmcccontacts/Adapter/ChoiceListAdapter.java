package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

import java.util.List;

/**
 * Single-choice list adapter; the row whose name text equals the selected text gets the selected
 * background.
 */
public final class ChoiceListAdapter extends ArrayAdapter {
    // Context used for accessing resources and creating views
    private Context context;

    // List of display names and optional path texts
    private List items;
    /**
     * Optional second line per item; null in the array constructor.
     */
    private List paths;

    // Fallback for simple string items
    private String[] itemArray;

    // Index of the currently selected item
    int selected = -1;

    // The drawable used when an item is selected and its normal background resource
    private Drawable selectedBackground;
    /**
     * Selection is matched by text, so two items with equal text are both drawn as selected.
     */
    private String selectedText = "";
    /**
     * Resource id, resolved again for every unselected row.
     */
    private int itemBackgroundRes;

    // Listener to handle selection events externally
    ChoiceSelectionListener selectionListener;

    // Stored text size to apply to item views
    private float textSize;

    // Click listener to handle user selection on an item
    private View.OnClickListener itemClickListener;

    // Constructor for item names with path texts and the selected / normal background resources
    public ChoiceListAdapter(Context ctx, List itemNames, List pathNames, int selectedBgRes, int normalBgRes) {
        // The resource id is passed where ArrayAdapter expects a layout; it is never inflated,
        // because getView inflates its own layout.
        super(ctx, R.string.no_data, (List)itemNames);
        this.context = ctx;
        this.items = itemNames;
        this.paths = pathNames;
        // The selected drawable is loaded once and shared by whichever row is selected.
        this.selectedBackground = this.context.getResources().getDrawable(selectedBgRes);
        this.itemBackgroundRes = normalBgRes;
        // One listener is shared by all rows; each row's position comes from its tag.
        initClickListener();
    }

    // Constructor for a simple string array (the path list will be null)
    public ChoiceListAdapter(Context ctx, String[] arr) {
        // Same as above; items stays null so the array is used for text.
        super(ctx, R.string.no_data, (Object[])arr);
        this.context = ctx;
        this.itemArray = arr;
        // The array form uses fixed selected and normal backgrounds.
        this.selectedBackground = this.context.getResources().getDrawable(R.drawable.choose_item_right);
        this.itemBackgroundRes = R.drawable.choose_eara_item_selector;
        initClickListener();
    }

    private void initClickListener() {
        this.itemClickListener = new ChoiceItemClickListener(this);
    }

    // Change selection state and refresh UI
    public final void setSelection(int index) {
        // When the list is set the array is never checked; a negative index throws.
        if (this.items != null && index < this.items.size()) {
            this.selected = index;
            this.selectedText = (String)this.items.get(index);
            // Redraws so the backgrounds follow the new selection.
            notifyDataSetChanged();
        } else if (this.itemArray != null && index < this.itemArray.length) {
            this.selected = index;
            this.selectedText = this.itemArray[index];
            notifyDataSetChanged();
        }
    }

    // Set selection without refreshing the UI
    public final void setSelectionSilently(int index) {
        // The index is stored even when out of range; only the selected text keeps its old value
        // then.
        this.selected = index;
        if (this.items != null && index < this.items.size()) {
            this.selectedText = (String)this.items.get(index);
        } else if (this.itemArray != null && index < this.itemArray.length) {
            this.selectedText = this.itemArray[index];
        }
    }

    // Store the text size to apply during view creation
    public final void setTextSize2(float size) {
        // Applied to the name view in scaled pixels on the next getView; setting it alone does not
        // redraw.
        this.textSize = size;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        LinearLayout itemLayout;
        if (convertView == null) {
            // Inflated with the parent but not attached, so the parent's layout params apply.
            itemLayout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.choose_item, parent, false);
        } else {
            itemLayout = (LinearLayout)convertView;
        }
        // The position tag is what ChoiceItemClickListener reads to know which row was tapped.
        itemLayout.setTag(Integer.valueOf(pos));
        String displayText = "";
        String pathText = "";
        if (this.items != null) {
            // Positions past the list end show empty text instead of throwing.
            if (pos < this.items.size()) {
                displayText = (String)this.items.get(pos);
            }
        } else if (this.itemArray != null && pos < this.itemArray.length) {
            displayText = this.itemArray[pos];
        }
        if (this.paths != null) {
            if (pos < this.paths.size()) {
                pathText = (String)this.paths.get(pos);
            }
        } else {
            // No path list means the path line is always empty.
            pathText = "";
        }
        // Any name containing this text shows only that text.
        if (displayText.contains("\u6d93\u5d89\u6aba")) {
            ((TextView)itemLayout.findViewById(R.id.choose_item_tvName)).setText("\u6d93\u5d89\u6aba");
        } else {
            ((TextView)itemLayout.findViewById(R.id.choose_item_tvName)).setText(displayText);
        }
        // The same replacement applies to the path line.
        if (pathText.contains("\u6d93\u5d89\u6aba")) {
            ((TextView)itemLayout.findViewById(R.id.choose_item_tvPath)).setText("\u6d93\u5d89\u6aba");
        } else {
            ((TextView)itemLayout.findViewById(R.id.choose_item_tvPath)).setText(pathText);
        }
        ((TextView)itemLayout.findViewById(R.id.choose_item_tvName)).setTextSize(2, this.textSize);
        // A null selected text means no row is highlighted.
        if (this.selectedText != null && this.selectedText.equals(displayText)) {
            itemLayout.setBackgroundDrawable(this.selectedBackground);
        } else {
            itemLayout.setBackgroundDrawable(this.context.getResources().getDrawable(this.itemBackgroundRes));
        }
        // Resetting the background can reset padding, so the left padding of 20 pixels is set
        // after it.
        itemLayout.setPadding(20, 0, 0, 0);
        itemLayout.setOnClickListener(this.itemClickListener);
        return itemLayout;
    }

    // Register an external listener for selection events
    public final void setSelectionListener(ChoiceSelectionListener listener) {
        this.selectionListener = listener;
    }
}
