/*
 * Screen for checking company data updates. onCreateView lists each installed company with its
 * local date, registers receivers for two update broadcasts, wires the buttons, and starts
 * UpdateDataRunnable on a new thread. refreshCompanyStatus then merges the server-side company
 * list into the same items. The segmented control stores the auto-update interval of 1, 3 or 7
 * days, and onResume shows the stored value again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TCompany;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.AutoHeightListView;
import com.beldaren.cmcccontacts.View.SegmentedControlView;
import com.beldaren.cmcccontacts.View.TitleBar;

import java.util.ArrayList;

/**
 * UI界面：更多->更新
 * 
 */
public class UpdateFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {


    private SegmentedControlView segmentedControl;

     Button updateButton;
     Button checkVersionButton;
     AutoHeightListView companyList;
     UpdateListAdapter companyAdapter;
    /** 手机目前安装的公司版本 **/
     ArrayList<UpdateItemInfo> items = new ArrayList<UpdateItemInfo>();

    LayoutInflater layoutInflater;
    /**
     * Static, so shared by every instance; reset to false each time the view is created.
     */
    public static boolean isUpdating = false;



     /**
      * Both receivers are registered in onCreateView and unregistered in onDestroy.
      */
     BroadcastReceiver updateDataReceiver = new UpdateCompanyReceiver(this);

     BroadcastReceiver versionReceiver = new UpdateStatusReceiver(this);



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        
        isUpdating = false;
        // 初始化自定义标题栏
        TitleBar titleBar = new TitleBar(view);
        titleBar.setTexts("更多", "更新", "");
        titleBar.leftClickListener = new UpdateBackClickListener(this);
        
        updateButton = (Button) view.findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(new UpdateStartClickListener(this));
        checkVersionButton = (Button) view.findViewById(R.id.btnCheckVersion);
        checkVersionButton.setOnClickListener(new UpdateThreadClickListener(this));
        companyList = (AutoHeightListView) view.findViewById(R.id.list);

        getActivity().registerReceiver(updateDataReceiver, new IntentFilter("beldaren.action.UPDATE_DATA_COMPLETED"));
        getActivity().registerReceiver(versionReceiver, new IntentFilter("beldaren.action.GOT_UPDATE_DATA_VER"));

        // 初始化公司配置
        for (TCompany company : AppDataManager.companiesParser.companies) {

            // localVersion takes the installed company's date; serverVersion stays unset until
            // refreshCompanyStatus runs.
            UpdateItemInfo item = new UpdateItemInfo(this);
            item.companyId = company.id;
            item.companyName = company.name;
            item.localVersion = company.date;

            items.add(item);
        }
        
        // 初始化自动更新的间隔时间
        segmentedControl = (SegmentedControlView) view.findViewById(R.id.radiogroup);
        segmentedControl.setOnCheckedChangeListener(this);
        
        // 加载adapter
        companyAdapter = new UpdateListAdapter(this);
        // refreshCompanyStatus notifies this adapter, so that method may only run after
        // onCreateView has assigned it.
        companyList.setAdapter(companyAdapter);
        
        // 获取公司数据更新配置
        new Thread(new UpdateDataRunnable(this)).start();

        return view;
    }

    /**
     * 更新服务器版本号
     */
    final void refreshCompanyStatus() {
        // When the server list is null or empty, every item shows the same placeholder text
        // instead of a version.
        if (AppDataManager.companyParser == null
                || AppDataManager.companyParser.companies == null
                || AppDataManager.companyParser.companies.size() == 0)
        {
            for(UpdateItemInfo item : items)    {
                item.serverVersion = "未获取到";
            }
        }
        else
        {
            // Merge by company id: if server A is dated d2 and local A is dated d1, A shows d2,
            // while equal dates show the same-as-local text; a server company with no local item
            // is appended with serverVersion set and localVersion left null.
            for (TCompany company : AppDataManager.companyParser.companies) {
                boolean done = false;
                for (UpdateItemInfo item : items) {
                    // Installed items need a non-null companyId, since equals is called on it.
                    if (item.companyId.equals(company.id)) {
                        if (company.date.equals(item.localVersion))
                            item.serverVersion = "与本机版本一致";
                        else
                            item.serverVersion = company.date;

                        done = true;
                        break;
                    }
                }

                if (!done) {
                    UpdateItemInfo item = new UpdateItemInfo(this);
                    item.companyId = company.id;
                    item.companyName = company.name;
                    item.serverVersion = company.date;

                    items.add(item);
                }
            }
        }

        companyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {

        layoutInflater = getActivity().getLayoutInflater();

        // Defaults to 1 day; a stored value other than 1, 3 or 7 leaves the control's selection
        // unchanged.
        int updateDays = Settings.getIntSetting("defUpdateTime", 1);
        switch (updateDays) {
        case 1:
            segmentedControl.selectSegment(0);
            break;
        case 3:
            segmentedControl.selectSegment(1);
            break;
        case 7:
            segmentedControl.selectSegment(2);
            break;
        }
        
        super.onResume();
    }


    @Override
    public void onDestroy() {

        getActivity().unregisterReceiver(updateDataReceiver);
        getActivity().unregisterReceiver(versionReceiver);

        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the three buttons to 1, 3 and 7 days; any other id writes nothing, though commit
        // still runs.
        switch (checkedId) {
        case R.id.radio_everyday:
            Settings.setIntSetting("defUpdateTime", 1);
            break;
        case R.id.radio_threeday:
            Settings.setIntSetting("defUpdateTime", 3);
            break;
        case R.id.radio_everyweek:
            Settings.setIntSetting("defUpdateTime", 7);
            break;
        }

        Settings.commit();
    }
}
