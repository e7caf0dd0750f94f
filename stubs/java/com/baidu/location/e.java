/*
 * Stand-in for a device SDK: the location SDK's client (obfuscated name e). A fix is the newest
 * last known location of Android's LocationManager; when there is none the result carries error
 * code 62. Results reach the registered listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class e {
	private static final String VERSION = "stand-in 1.0";

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final List<c_2> plainListeners = new ArrayList<c_2>();
	private boolean started;
	private long lastRequest = -1;

	public e(Context context) {
		this.context = context;
	}

	public void b(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void b(c_2 listener) {
		plainListeners.add(listener);
	}

	/** Starts the client. */
	public void e() {
		started = true;
	}

	/** Whether the client is started. */
	public boolean c() {
		return started;
	}

	/** Takes the app's options; the stand-in has nothing to set with them. */
	public void a(k option) {
	}

	/** SDK version. */
	public String d() {
		return VERSION;
	}

	/**
	 * Asks for a fix. A request less than a second after the last one is not answered: the app's
	 * listeners ask again on every fix without an address, which this stand-in never has, so
	 * answering would loop without end.
	 */
	public void b() {
		long now = SystemClock.uptimeMillis();
		if (!started || (lastRequest >= 0 && now - lastRequest < 1000)) {
			return;
		}
		lastRequest = now;
		final BDLocation fix = locate();
		mainHandler.post(new Runnable() {
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.a(fix);
				}
				for (c_2 listener : new ArrayList<c_2>(plainListeners)) {
					listener.a(fix);
				}
			}
		});
	}

	private BDLocation locate() {
		Location best = null;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			try {
				for (String provider : manager.getProviders(true)) {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null && (best == null || last.getTime() > best.getTime())) {
						best = last;
					}
				}
			} catch (SecurityException ex) {
				best = null;
			}
		}
		BDLocation fix = new BDLocation();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (best == null) {
			fix.locType = 62;
			fix.time = format.format(new Date());
			return fix;
		}
		fix.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? 61 : 161;
		fix.time = format.format(new Date(best.getTime()));
		fix.latitude = best.getLatitude();
		fix.longitude = best.getLongitude();
		fix.radius = best.getAccuracy();
		fix.speed = best.getSpeed();
		if (best.getExtras() != null) {
			fix.satellites = best.getExtras().getInt("satellites");
		}
		return fix;
	}
}
