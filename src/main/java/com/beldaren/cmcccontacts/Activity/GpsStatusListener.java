/*
 * Counts the satellites reported on each GPS satellite status event and prints the count; every
 * other event is ignored. It reads the activity's locationManager and keeps no state of its own.
 */
package com.beldaren.cmcccontacts.Activity;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

final class GpsStatusListener implements GpsStatus.Listener {
    /**
     * 当前页面
     */
    final LCYellowPagesUI activity;
    
    GpsStatusListener(LCYellowPagesUI activity) {
        this.activity = activity;
    }
    
    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            //卫星状态改变
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                //获取当前状态
                GpsStatus gpsStatus = activity.locationManager.getGpsStatus(null);
                //获取卫星颗数的默认最大值
                int maxSatellites = gpsStatus.getMaxSatellites();
                //卫星颗数统计
                int count = 0;
                //创建一个迭代器遍历所有卫星
                Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                while (iters.hasNext() && count <= maxSatellites) {
                    // Only the count matters, so each satellite is stepped past without being
                    // read.
                    iters.next();
                    count++;
                }
                System.out.println("搜索到：" + count + "颗卫星");
                break;
            default:
                break;
        }
    }
};
