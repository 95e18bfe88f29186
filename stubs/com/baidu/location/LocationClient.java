// Stand-in for Baidu location's LocationClient, a device: it reports to the registered listeners,
// on the main looper, the fixes that Android's LocationManager gives, with their address from the
// platform Geocoder when the option asks for it.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient implements LocationListener {
	private final Context context;
	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		try {
			for (String provider : providers()) {
				// scanSpan goes to the platform as the minimum time between updates, so 0 asks for
				// them as often as they come; in Baidu's client a span under 1000 ms means one fix
				// only.
				manager.requestLocationUpdates(provider, option.scanSpan, 0, this,
						Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// No location permission: the device gives no fixes.
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(this);
	}

	/** Reports the latest fix the device already has, from the preferred provider first. */
	public void requestLocation() {
		try {
			for (String provider : providers()) {
				Location last = manager.getLastKnownLocation(provider);
				if (started && last != null) {
					onLocationChanged(last);
					return;
				}
			}
		} catch (SecurityException e) {
			// No location permission: the device gives no fixes.
		}
	}

	private List<String> providers() {
		List<String> providers = new ArrayList<String>();
		for (String provider : manager.getProviders(true)) {
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)
					&& (option.openGps || !LocationManager.GPS_PROVIDER.equals(provider))) {
				providers.add(provider);
			}
		}
		String first = option.priority == LocationClientOption.NetWorkFirst
				? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		if (providers.remove(first)) {
			providers.add(0, first);
		}
		return providers;
	}

	@Override
	public void onLocationChanged(final Location fix) {
		new Thread() {
			@Override
			public void run() {
				final BDLocation location = new BDLocation(fix, option.withAddress ? addressOf(fix) : null);
				main.post(new Runnable() {
					public void run() {
						if (started) {
							for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
								listener.onReceiveLocation(location);
							}
						}
					}
				});
			}
		}.start();
	}

	private Address addressOf(Location fix) {
		try {
			List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(),
					fix.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (IOException e) {
			return null;
		}
	}
}
