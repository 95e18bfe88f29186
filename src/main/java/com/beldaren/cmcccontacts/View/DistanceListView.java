/*
 * Builds a two-pane area chooser from a JSON string that nests areas up to three levels. Each data
 * element contributes a left row of its own, followed by one left row per item of its listArea
 * array. The children shown on the right for a left row are stored in two SparseArrays under that
 * row's position. The right adapter works on childItems and childPaths, which
 * AreaLeftSelectListener refills in place on a left selection; AreaRightSelectListener records the
 * picked child and reports its path and name to the SmsActionCallback.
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

public final class DistanceListView extends LinearLayout
{

    /**
     * s is the JSON text; selectedName starts as a fixed text that initView clears to empty when
     * no first child is found.
     */
    public DistanceListView(Context context, String s)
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
        this.context = context;
        json = s;
        initView(context);
    }

    private void initView(Context context)
    {
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.view_region, this, true);
        leftListView = (ListView)findViewById(R.id.listView);
        rightListView = (ListView)findViewById(R.id.listView2);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));
        try
        {
            JSONObject jsonobject = new JSONObject(json);
            (new StringBuilder("resultStr = ")).append(json).toString();
            // All three conditions must hold, with result compared as the string "0"; otherwise no
            // rows are added, but the adapters below are still created over empty lists.
            if(jsonobject.has("result") && jsonobject.getString("result").equals("0") && jsonobject.has("data"))
            {
                JSONArray jsonarray = new JSONArray(jsonobject.getString("data"));
                int i = 0;
                while(i < jsonarray.length()) 
                {
                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                    // base is the left position of this element's own row; every left row gets
                    // exactly one entry in each SparseArray, so keys stay contiguous and size()
                    // bounds the position.
                    int base = topNames.size();
                    // The element's own row shows a fixed label rather than a name, paired with
                    // the element's path.
                    topNames.add("\u934f\u3129\u5134");
                    topPaths.add(jsonobject1.getString("path"));
                    if(jsonobject1.has("listArea"))
                    {
                        (new StringBuilder("jsonList = ")).append(jsonobject1.getString("listArea")).toString();
                        JSONArray jsonarray1 = new JSONArray(jsonobject1.getString("listArea"));
                        LinkedList linkedlist = new LinkedList();
                        linkedlist.add("\u934f\u3129\u5134");
                        LinkedList linkedlist1 = new LinkedList();
                        linkedlist1.add(jsonobject1.getString("path"));
                        // The element's row key pairs it with a single child carrying the element's
                        // path.
                        childrenMap.put(base, linkedlist);
                        childrenPathMap.put(base, linkedlist1);
                        for(int j = 0; j < jsonarray1.length(); j++)
                        {
                            LinkedList linkedlist2 = new LinkedList();
                            LinkedList linkedlist4 = new LinkedList();
                            JSONObject jsonobject2 = jsonarray1.getJSONObject(j);
                            (new StringBuilder("name = ")).append(jsonobject2.getString("name")).toString();
                            // Each listArea item becomes a left row whose children are stored
                            // under that row's position.
                            topNames.add(jsonobject2.getString("name"));
                            topPaths.add(jsonobject2.getString("path"));
                            // A nested listArea gives a child list headed by the fixed label
                            // joined to this item's name and its path, then one name and path per
                            // nested entry; without one, the item's child lists stay empty.
                            if(jsonobject2.has("listArea"))
                            {
                                JSONArray jsonarray2 = new JSONArray(jsonobject2.getString("listArea"));
                                linkedlist2.add((new StringBuilder("\u934f\u3129\u5134")).append(jsonobject2.getString("name")).toString());
                                linkedlist4.add(jsonobject2.getString("path"));
                                for(int k = 0; k < jsonarray2.length(); k++)
                                {
                                    JSONObject jsonobject3 = jsonarray2.getJSONObject(k);
                                    linkedlist2.add(jsonobject3.getString("name"));
                                    linkedlist4.add(jsonobject3.getString("path"));
                                    (new StringBuilder("2")).append(jsonobject3.getString("name")).toString();
                                }

                            }
                            // Example: for data [{path p, listArea [A, B]}, {path q}], left rows
                            // are fixed(p), A, B, fixed(q) at 0..3; A's children sit under key 1,
                            // B's under 2, and the second element's base is 3.
                            childrenMap.put(base + j + 1, linkedlist2);
                            childrenPathMap.put(base + j + 1, linkedlist4);
                            (new StringBuilder("childrenPath = ")).append(childrenPathMap.size()).toString();
                        }

                    } else
                    {
                        // An element without listArea still gets empty child lists, so its row has
                        // a key and later rows keep matching positions.
                        childrenMap.put(base, new LinkedList());
                        childrenPathMap.put(base, new LinkedList());
                    }
                    i++;
                }
            }
            // Reached whenever parsing does not throw; an empty top list simply gives an empty
            // left pane.
            leftAdapter = new ChoiceListAdapter(context, topNames, topPaths, R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
            leftAdapter.setTextSize2(17F);
            leftAdapter.setSelectionSilently(leftIndex);
            leftListView.setAdapter(leftAdapter);
            leftAdapter.setSelectionListener(new AreaLeftSelectListener(this));
            // Position 0 exists only when data had at least one element; otherwise the right pane
            // starts empty.
            if(leftIndex < childrenMap.size())
                childItems.addAll((Collection)childrenMap.get(leftIndex));
            if(leftIndex < childrenPathMap.size())
                childPaths.addAll((Collection)childrenPathMap.get(leftIndex));
            rightAdapter = new ChoiceListAdapter(context, childItems, childPaths, R.drawable.choose_item_right, R.drawable.choose_plate_item_selector);
            rightAdapter.setTextSize2(15F);
            rightAdapter.setSelectionSilently(rightIndex);
            rightListView.setAdapter(rightAdapter);
            rightAdapter.setSelectionListener(new AreaRightSelectListener(this));
            // selectedName and selectedPath start as the first child of left row 0, so callers see
            // that choice before any click.
            if(rightIndex < childItems.size())
                selectedName = (String)childItems.get(rightIndex);
            if(rightIndex < childPaths.size())
                selectedPath = (String)childPaths.get(rightIndex);
            // Removes the text selectedName was initialised with; if no first child was found, it
            // still holds exactly that text and becomes empty.
            if(selectedName.contains("\u6d93\u5d89\u6aba"))
                selectedName = selectedName.replace("\u6d93\u5d89\u6aba", "");
            leftListView.setSelection(leftIndex);
            rightListView.setSelection(rightIndex);
        }
        catch(JSONException jsonexception)
        {
            // A parse error stops setup where it happened: rows read so far stay in the lists, but
            // no adapter is attached.
            jsonexception.printStackTrace();
        }
    }

    public final String getSelectedName()
    {
        return selectedName;
    }

    public final void setListener(SmsActionCallback smsactioncallback)
    {
        callback = smsactioncallback;
    }

    private Context context;
    private ChoiceListAdapter leftAdapter;
    private ListView leftListView;
    private String json;
    SmsActionCallback callback;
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
}
