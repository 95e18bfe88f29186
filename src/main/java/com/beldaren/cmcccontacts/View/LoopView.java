/*
 * Shows a paged ad banner with a dot indicator under it. Ad entries are deserialized from the
 * "ADSINFO" setting, and each entry gets one ImageView page and one dot. With no entries, a single
 * default page is built instead. Each image is decoded from a file in local storage named after
 * the last path segment of the entry's name, or fetched through ImageLoader when that file is
 * absent. A single-thread scheduled executor runs LoopAutoScrollTask, and updateAds rebuilds the
 * pages in place before notifying the LoopPagerAdapter.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.model.ContactInfo;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoopView extends FrameLayout {

	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;
	private LoopPagerAdapter adapter;
	/**
	 * Indicator dots, kept index-aligned with imageViews: both are appended in the same loop
	 * iteration.
	 */
	List dotViews;
	int currentIndex = 0;
	private List adLinks = new ArrayList ();;
	private ScheduledExecutorService scheduledExecutor;
	Handler handler = new LoopViewHandler(this);
	/**
	 * Static, so it is shared by every instance. The three-argument constructor sets it to 0, and
	 * the one-argument constructor reads it from the "ADSIZE" setting.
	 */
	private static int stuN=3;
	Context context;
	List imageViews;
	private LinearLayout dlayout;

	/**
	 * Reached when the view is inflated from XML, through the two-argument constructor.
	 */
	public LoopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		stuN = 0;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		initLists();
		initViews(context);
		// Scrolling starts as soon as the view is constructed, not when it is attached; the
		// executor is shut down when the view is detached and started again when it is re-attached.
		startAutoScroll();
	}

	public LoopView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoopView(Context context) {
		super(context);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// imageLoader and options are set in both constructors, since the download branch of
		// initViews needs them when a cached file is missing.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		Settings.init(context);
		stuN = Settings.getIntSetting("ADSIZE", 0);
		initLists();
		initViews(context);
		startAutoScroll();
	}

	/**
	 * Builds a new executor on each call, so callers must only call it when no live executor
	 * exists. The task first runs after 1 s, then every 4 s at a fixed rate, on the executor
	 * thread rather than the UI thread.
	 */
	private void startAutoScroll() {
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutor.scheduleAtFixedRate(new LoopAutoScrollTask(this, (byte) 0), 1L,
				4L, TimeUnit.SECONDS);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only when there is no executor or it was shut down, so attaching right after
		// construction does not schedule a second task.
		if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scheduledExecutor != null) {
			scheduledExecutor.shutdownNow();
		}
	}

	ViewPager pager;

	/**
	 * Must run before initViews, which appends to both lists.
	 */
	private void initLists() {
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
	}

	@SuppressWarnings("unchecked")
	private void initViews(Context context) {
		// Inflating with attachToRoot set makes the layout's children children of this
		// FrameLayout, so the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.loop_view, this, true);
		dlayout = (LinearLayout) findViewById(R.id.dolayout);
		adLinks =(List) JsonParser.deserialize(Settings.getSetting("ADSINFO"));
		if (adLinks != null && adLinks.size() > 0) {
			for (int i = 0; i < adLinks.size(); i++) {
				String title = ((ContactInfo) adLinks.get(i)).getName();
				ImageView iv1 = new ImageView(context);
				// The file name is the part of the entry name after its last slash:
				// "x/y/banner.png" gives "banner.png". A name without a slash gives lastIndexOf
				// -1, plus one is 0, so the whole name is used.
				Bitmap bitmap = BitmapFactory.decodeFile("/data/data/com.beldaren.cmcccontacts/ad"
						+ File.separator
						+ title.substring(title.lastIndexOf("/") + 1));
				if (bitmap != null) {
					iv1.setImageBitmap(bitmap);
					((ContactInfo) adLinks.get(i)).markDirty();
				} else {
					// The default drawable stays visible until ImageLoader finishes, and
					// LoopImageSaver receives the loader's callbacks.
					iv1.setImageResource(R.drawable.addef);
					imageLoader.displayImage(((ContactInfo)adLinks.get(i)).getName(), iv1, options,
							new LoopImageSaver(this));
				}
				iv1.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each page is tagged with its index; the default page below uses 101 instead.
				iv1.setTag(i);
				imageViews.add(iv1);

				View view = new View(context);
				view.setLayoutParams(new LayoutParams(DensityUtil.dip2px(
						context, 10.0F), DensityUtil.dip2px(context, 10.0F)));
				view.setBackgroundResource(R.drawable.guide_normal);
				dotViews.add(view);

				dlayout.addView(view);

				// Each entry's email is stored as "ADURL<i>" and its phone as "ADTITLE<i>",
				// committed once per entry.
				Settings.setSetting("ADURL"+i, ((ContactInfo) adLinks.get(i)).getEmail());
				Settings.setSetting("ADTITLE"+i, ((ContactInfo) adLinks.get(i)).getPhone());
				Settings.commit();
			}
		} else {
			// A single default page and dot are added so the pager always has at least one page.
			ImageView iv1 = new ImageView(context);
			iv1.setImageResource(R.drawable.admr);
			iv1.setScaleType(ImageView.ScaleType.FIT_XY);
			iv1.setTag(101);
			imageViews.add(iv1);

			View view = new View(context);
			view.setLayoutParams(new LayoutParams(DensityUtil.dip2px(context,
					10.0F), DensityUtil.dip2px(context, 10.0F)));
			view.setBackgroundResource(R.drawable.guide_normal);
			dotViews.add(view);

			dlayout.addView(view);

		}

		pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setFocusable(true);

		adapter = new LoopPagerAdapter(this, (byte) 0);

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new LoopPageChangeListener(this, (byte) 0));
	}

	/**
	 * Repeats the initViews build for a new list, using LoopImageSaverCopy as the loader callback,
	 * but does not replace adLinks. It changes the view hierarchy, so it belongs on the UI thread.
	 * Settings keys are overwritten by index, so keys from a longer earlier list remain stored.
	 */
	public final void updateAds(List adss) {
		imageViews.clear();
		dotViews.clear();
		dlayout.removeAllViews();
		if (adss != null && adss.size() > 0) {
			for (int i = 0; i < adss.size(); i++) {
				String title = ((ContactInfo) adss.get(i)).getName();
				ImageView iv1 = new ImageView(context);
				Bitmap bitmap = BitmapFactory.decodeFile("/data/data/com.beldaren.cmcccontacts/ad"
						+ File.separator
						+ title.substring(title.lastIndexOf("/") + 1));
				if (bitmap != null) {
					iv1.setImageBitmap(bitmap);
					((ContactInfo) adss.get(i)).markDirty();
				} else {
					iv1.setImageResource(R.drawable.addef);
					imageLoader.displayImage(((ContactInfo) adss.get(i)).getName(),
							iv1, options, new LoopImageSaverCopy(this));
				}

				Settings.setSetting("ADURL"+i, ((ContactInfo) adss.get(i)).getEmail());
				Settings.setSetting("ADTITLE"+i, ((ContactInfo) adss.get(i)).getPhone());
				iv1.setTag(i);
				iv1.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews.add(iv1);

				View view = new View(context);
				view.setLayoutParams(new LayoutParams(DensityUtil.dip2px(
						context, 10.0F), DensityUtil.dip2px(context, 10.0F)));
				view.setBackgroundResource(R.drawable.guide_normal);
				dotViews.add(view);

				dlayout.addView(view);
				Settings.commit();
			}
		} else {
			ImageView iv1 = new ImageView(context);
			iv1.setImageResource(R.drawable.admr);
			iv1.setScaleType(ImageView.ScaleType.FIT_XY);
			iv1.setTag(101);
			imageViews.add(iv1);

			View view = new View(context);
			view.setLayoutParams(new LayoutParams(DensityUtil.dip2px(context,
					10.0F), DensityUtil.dip2px(context, 10.0F)));
			view.setBackgroundResource(R.drawable.guide_normal);
			dotViews.add(view);

			dlayout.addView(view);

		}
		// Makes the pager re-read the rebuilt pages.
		adapter.notifyDataSetChanged();
	}

}
