/*
 * Builds a two-pane chooser from a JSON string: a left list of top-level entries and a right list
 * showing the children of the selected left row. Parsing runs once, filling the left name and path
 * lists plus two SparseArrays, keyed by left-row position, that hold each row's child names and
 * paths. The right adapter is built on childItems and childPaths, which SubAreaLeftSelectListener
 * refills in place when the left selection changes. SubAreaRightSelectListener writes the picked
 * child into selectedName and selectedPath and reports both to the CallActionCallback.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldaren.cmcccontacts.Adapter.ChoiceListAdapter;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AreaListView extends LinearLayout
{

    /**
     * s is the JSON text and s1 becomes the name getSelectedName returns after a successful setup;
     * every collection must exist before initView runs, because parsing fills them.
     */
    public AreaListView(Context context, String s, String s1)
    {
        super(context);
        topNames = new ArrayList();
        topPaths = new ArrayList();
        childItems = new LinkedList();
        childPaths = new LinkedList();
        childrenMap = new SparseArray();
        childrenPathMap = new SparseArray();
        leftIndex = 0;
        rightIndex = 0;
        selectedName = "\u6d93\u5d89\u6aba";
        selectedPath = "";
        defaultName = "\u934f\u3129\u5134";
        this.context = context;
        json = s;
        defaultName = s1;
        initView(context);
    }

    private void initView(Context context)
    {
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.view_region, this, true);
        leftListView = (ListView)findViewById(R.id.listView);
        rightListView = (ListView)findViewById(R.id.listView2);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_mid));
        try
        {
            // A malformed string throws here and goes to the catch, leaving the lists empty and no
            // adapter attached.
            JSONObject jsonobject = new JSONObject(json);
            (new StringBuilder("resultStr = ")).append(json).toString();
            // Adapters are built whenever a code key is present, even if it is not "0"; the lists
            // are then empty and both panes show nothing.
            if(jsonobject.has("code"))
            {
                if(jsonobject.getString("code").equals("0") && jsonobject.has("data"))
                {
                    JSONArray jsonarray = new JSONArray(jsonobject.getString("data"));
                    // Position 0 of the left list is a fixed entry with an empty path, so data
                    // element i lands at left position i + 1.
                    topNames.add("\u934f\u3129\u5134");
                    topPaths.add("");
                    for(int i = 0; i < jsonarray.length(); i++)
                    {
                        LinkedList linkedlist = new LinkedList();
                        LinkedList linkedlist1 = new LinkedList();
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        topNames.add(jsonobject1.getString("name"));
                        topPaths.add(jsonobject1.getString("path"));
                        LinkedList linkedlist2 = new LinkedList();
                        linkedlist2.add("\u934f\u3129\u5134");
                        LinkedList linkedlist3 = new LinkedList();
                        linkedlist3.add("");
                        // Key 0 gets one fixed child with an empty path; it is written on every
                        // pass, so it exists only when data has at least one element.
                        childrenMap.put(0, linkedlist2);
                        childrenPathMap.put(0, linkedlist3);
                        if(jsonobject1.has("subtype"))
                        {
                            JSONArray jsonarray1 = new JSONArray(jsonobject1.getString("subtype"));
                            // With a subtype array, the child list starts with the fixed label
                            // joined to the element's name and the element's own path, then one
                            // name and path per subtype entry; without one, both lists stay empty.
                            linkedlist.add((new StringBuilder("\u934f\u3129\u5134")).append(jsonobject1.getString("name")).toString());
                            linkedlist1.add(jsonobject1.getString("path"));
                            for(int j = 0; j < jsonarray1.length(); j++)
                            {
                                JSONObject jsonobject2 = jsonarray1.getJSONObject(j);
                                linkedlist.add(jsonobject2.getString("name"));
                                linkedlist1.add(jsonobject2.getString("path"));
                                (new StringBuilder("i = ")).append(i).toString();
                                (new StringBuilder("j = ")).append(j).toString();
                                jsonobject2.getString("name");
                            }

                        }
                        // Keys run 0..n without gaps, so the size checks below and in
                        // SubAreaLeftSelectListener bound the left position.
                        childrenMap.put(i + 1, linkedlist);
                        childrenPathMap.put(i + 1, linkedlist1);
                    }

                }
                leftAdapter = new ChoiceListAdapter(context, topNames, topPaths, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
                leftAdapter.setTextSize2(17F);
                leftAdapter.setSelectionSilently(leftIndex);
                leftListView.setAdapter(leftAdapter);
                leftAdapter.setSelectionListener(new SubAreaLeftSelectListener(this));
                if(leftIndex < childrenMap.size())
                    childItems.addAll((Collection)childrenMap.get(leftIndex));
                if(leftIndex < childrenPathMap.size())
                    childPaths.addAll((Collection)childrenPathMap.get(leftIndex));
                rightAdapter = new ChoiceListAdapter(context, childItems, childPaths, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
                rightAdapter.setTextSize2(15F);
                rightAdapter.setSelectionSilently(rightIndex);
                rightListView.setAdapter(rightAdapter);
                rightAdapter.setSelectionListener(new SubAreaRightSelectListener(this));
                if(rightIndex < childItems.size())
                    selectedName = (String)childItems.get(rightIndex);
                if(rightIndex < childPaths.size())
                    selectedPath = (String)childPaths.get(rightIndex);
                // Removes the text selectedName was initialised with; if no first child was found
                // it still holds exactly that text and becomes empty.
                if(selectedName.contains("\u6d93\u5d89\u6aba"))
                    selectedName = selectedName.replace("\u6d93\u5d89\u6aba", "");
                leftListView.setSelection(leftIndex);
                rightListView.setSelection(rightIndex);
                // The reported name is then replaced by defaultName, while selectedPath keeps the
                // first child's path, which is empty for left row 0.
                selectedName = defaultName;
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public final String getSelectedName()
    {
        return selectedName;
    }

    public final void setListener(CallActionCallback callactioncallback)
    {
        callback = callactioncallback;
    }

    private Context context;
    private ChoiceListAdapter leftAdapter;
    private ListView leftListView;
    private String json;
    CallActionCallback callback;
    private ArrayList topNames;
    private ArrayList topPaths;
    LinkedList childItems;
    LinkedList childPaths;
    SparseArray childrenMap;
    SparseArray childrenPathMap;
    private int leftIndex;
    private int rightIndex;
    String selectedName;
    String selectedPath;
    private ListView rightListView;
    ChoiceListAdapter rightAdapter;
    private String defaultName;
}
