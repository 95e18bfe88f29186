/*
 * Renders a public account's SyncRecord messages as five row kinds: a timed news row, a right-hand
 * user message (text or image), a single image, a single image-text card and a news group. The
 * account name, parsed as a number, together with the total field picks the kind in
 * getItemViewType, and getView parses it again to choose the binding. Rows keep their kind's view
 * holder in the view tag. Images come from ImageLoader with a callback per kind, from local files
 * or from bundled drawables, and news-group children are built from the JSON in the record's
 * items.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.DownloadInfo;
import com.beldaren.cmcccontacts.Bean.SyncRecord;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.cmcccontacts.View.ResizeImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PublicAccountAdapter extends BaseAdapter {

    /**
     * New records go to the end of this list; a null list counts as empty.
     */
    private LinkedList messages;
    private LayoutInflater inflater;
    /**
     * Constants for the five kinds that getItemViewType returns and getViewTypeCount reports.
     */
    private final int viewTypeCount = 5;
    private final int typeTimeNews = 0;
    private final int typeRightText = 1;
    private final int typeNoticeImage = 2;
    private final int typeImageText = 3;
    private final int typeNewsGroup = 4;
    /**
     * getView sets any non-null bitmap returned by load right away and otherwise leaves the image
     * to the callback passed in.
     */
    private ImageLoader imageLoader;
    private String serverPath;

    /**
     * Package-private so the click listeners can start activities from it.
     */
    Context context;

    public PublicAccountAdapter(Context context, LinkedList messages) {
        this.messages = messages;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        imageLoader = new ImageLoader();
    }

    /**
     * Appends at the end and refreshes the list; appendMessage below does the same.
     */
    public final void addMessage(SyncRecord record) {
        messages.add(record);
        notifyDataSetChanged();
    }

    public final void appendMessage(SyncRecord record) {
        messages.add(record);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        SyncRecord senameditem = (SyncRecord) messages.get(position);
        // The account name must be numeric, or parseInt throws NumberFormatException. Account 1
        // gives kind 0 when total is 1 and kind 1 otherwise; account 2 gives 2 or 1; account 3
        // gives 3 or 4; account 4 always gives 4; any other number gives 0. Example: account "3"
        // with total 2 is a news group, kind 4.
        switch (Integer.parseInt(senameditem.getAccountName())) {
            case 1:
                if (senameditem.getTotal() == 1) {
                    return 0;
                } else {
                    return 1;
                }
            case 2:
                if (senameditem.getTotal() == 1) {
                    return 2;
                } else {
                    return 1;
                }
            case 3:
                if (senameditem.getTotal() == 1) {
                    return 3;
                } else {
                    return 4;
                }
            case 4:
                return 4;
        }
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 4, or ListView's recycler cannot
        // file the views.
        return 5;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Only the holder that matches kind j is filled below.
        SyncRecord senameditem = (SyncRecord) messages.get(i);
        int j = getItemViewType(i);
        IconViewHolder rightviewholder = null;
        RelativeViewHolder rvh = null;
        PublicInfoViewHolder imgtxtholder = null;
        ExtendedViewHolder newsholder = null;
        SimpleViewHolder2 timenewsholder = null;
        // A fresh view is inflated for its kind and stores its holder in the tag. A recycled view
        // comes from the same kind, because ListView passes views by getItemViewType, so its tag
        // can be cast.
        if (view == null) {
            switch (j) {
                case 0:
                    view = inflater.inflate(R.layout.public_content_item3, null);
                    timenewsholder = new SimpleViewHolder2((byte) 0);
                    timenewsholder.title = (TextView) view.findViewById(R.id.public_content_item3_time);
                    timenewsholder.icon = (ImageView) view.findViewById(R.id.self_send);
                    timenewsholder.subtitle = (TextView) view.findViewById(R.id.public_content_item3_News_Brief);
                    view.setTag(timenewsholder);
                    break;

                case 1:
                    view = inflater.inflate(R.layout.public_content_item_right, null);
                    rightviewholder = new IconViewHolder((byte) 0);
                    rightviewholder.title = (TextView) view.findViewById(R.id.chat_send_item_txt);
                    rightviewholder.icon = (ImageView) view.findViewById(R.id.chat_right_avatar);
                    view.setTag(rightviewholder);
                    break;

                case 2:
                    view = inflater.inflate(R.layout.chat_item_notice_img, null);
                    rvh = new RelativeViewHolder((byte) 0);
                    rvh.container = (RelativeLayout) view.findViewById(R.id.itemcontainer);
                    rvh.icon = (ImageView) view.findViewById(R.id.chat_item_notice_img_cover);
                    rvh.subtitle = (TextView) view.findViewById(R.id.message_timestamp_htv_time);
                    rvh.title = (TextView) view.findViewById(R.id.chat_item_notice_img_title);
                    view.setTag(rvh);
                    break;

                case 3:
                    view = inflater.inflate(R.layout.chat_item_notice_imgtxt, null);
                    imgtxtholder = new PublicInfoViewHolder((byte) 0);
                    // Holder names and views differ here: summary holds the title view, date the
                    // summary view, title the date view, and divider the whole item container.
                    imgtxtholder.icon = (ImageView) view.findViewById(R.id.chat_item_notice_imgtxt_conver);
                    imgtxtholder.summary = (TextView) view.findViewById(R.id.chat_item_notice_imgtxt_title);
                    imgtxtholder.date = (TextView) view.findViewById(R.id.chat_item_notice_imgtxt_summary);
                    imgtxtholder.badge = (TextView) view.findViewById(R.id.message_timestamp_htv_time);
                    imgtxtholder.title = (TextView) view.findViewById(R.id.chat_item_notice_imgtxt_date);
                    imgtxtholder.divider = view.findViewById(R.id.itemcontainer);
                    view.setTag(imgtxtholder);
                    break;

                case 4:
                    view = inflater.inflate(R.layout.chat_item_notice_newsgroup, null);
                    newsholder = new ExtendedViewHolder((byte) 0);
                    newsholder.subtitle = (TextView) view.findViewById(R.id.message_timestamp_htv_time);
                    newsholder.frame = (FrameLayout) view.findViewById(R.id.chat_item_notice_newsgroup_first_container);
                    newsholder.layout = (LinearLayout) view.findViewById(R.id.chat_item_notice_newsgroup_childs);
                    newsholder.icon = (ImageView) view.findViewById(R.id.chat_item_notice_newsgroup_first_cover);
                    newsholder.title = (TextView) view.findViewById(R.id.chat_item_notice_newsgroup_first_title);
                    view.setTag(newsholder);
                    break;
            }

        } else {
            switch (j) {
                case 0:
                    timenewsholder = (SimpleViewHolder2) view.getTag();
                    break;

                case 1:
                    rightviewholder = (IconViewHolder) view.getTag();
                    break;

                case 2:
                    rvh = (RelativeViewHolder) view.getTag();

                    break;
                case 3:
                    imgtxtholder = (PublicInfoViewHolder) view.getTag();

                    break;
                case 4:
                    newsholder = (ExtendedViewHolder) view.getTag();

                    break;
            }
        }
        Bitmap mBitmap = null;
        // The binding switches on the account number again, not on j, so kinds 1 and 4 are each
        // reached from two account numbers; account numbers outside 1 to 4 bind nothing.
        switch (Integer.parseInt(senameditem.getAccountName())) {

            case 1:
                if (senameditem.getTotal() == 1) {

                    // Without a sync time, the time label, bubble and icon are hidden. The other
                    // branch makes all three visible again, because a recycled row may have been
                    // hidden before.
                    if (senameditem.getLastSync() == null) {
                        RelativeLayout fl = (RelativeLayout) view.findViewById(R.id.chat_body_container);
                        timenewsholder.title.setVisibility(View.GONE);
                        fl.setVisibility(View.GONE);
                        timenewsholder.icon.setVisibility(View.GONE);

                    } else {

                        timenewsholder.title.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.chat_body_container).setVisibility(View.VISIBLE);
                        timenewsholder.icon.setVisibility(View.VISIBLE);
                        timenewsholder.title.setText(senameditem.getLastSync());
                        timenewsholder.subtitle.setText(senameditem.getToken());

                        // The avatar URL is the public-account base plus serverPath; the bundled
                        // service drawable shows while load returns no bitmap.
                        String iconUrl = "http://203.0.113.10:8181/pubaccount" + serverPath;
                        mBitmap = imageLoader.load(timenewsholder.icon, iconUrl, new ServiceAvatarCallback(this));

                        if (mBitmap != null) {
                            timenewsholder.icon.setImageBitmap(mBitmap);
                        } else {
                            timenewsholder.icon.setImageResource(R.drawable.service);
                        }
                    }

                } else {

                    // Kind 1 is shared with sent images, so the text block is shown and the image
                    // container hidden on every bind.
                    view.findViewById(R.id.chat_send_item_txt_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.chat_send_item_iv_container).setVisibility(View.GONE);
                    rightviewholder.title.setText(senameditem.getCursor());
                    ChatTextUtils.linkifyTextView(rightviewholder.title, context);
                    // The user's avatar is decoded from a file in the app's data directory named
                    // by the MasterHeadName setting; decodeFile gives null for a missing or
                    // unreadable file, and the default picture is used then.
                    mBitmap = BitmapFactory.decodeFile("/data/data/com.beldaren.cmcccontacts/master/" + Settings.getSetting("MasterHeadName"));
                    if (mBitmap != null) {

                        rightviewholder.icon.setImageBitmap(mBitmap);
                    } else {
                        rightviewholder.icon.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
                    }

                }
                break;

            case 2:
                if (senameditem.getTotal() == 1) {

                    rvh.subtitle.setText(DateFormatter.formatRelativeTimeString(senameditem.getLastSync()));

                    // The checksum is inserted unquoted as media_id, e.g. checksum 42 gives
                    // {"media_id":42}, and that text is then encrypted with DesCrypto.
                    String info = "{\"media_id\":" + senameditem.getChecksum() + "}";

                    try {
                        info = DesCrypto.encrypt(info);
                        // Each + becomes %2b, its URL-escaped form, and spaces are dropped. If
                        // encryption throws, the plain JSON goes into the URL.
                        info = info.replaceAll("\\+", "%2b");
                        info = info.replaceAll(" ", "");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    String imgUrl = "http://203.0.113.10:8181/pubaccount" + info;

                    mBitmap = imageLoader.load(rvh.icon, imgUrl, new MediaImageCallback(this));
                    if (mBitmap != null) {
                        rvh.icon.setImageBitmap(mBitmap);
                    }

                } else {

                    LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.chat_send_item_txt_layout);
                    RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.chat_send_item_iv_container);
                    // A sent image reuses the right-hand layout, so the text block is hidden and
                    // the image container shown.
                    mLinearLayout.setVisibility(View.GONE);
                    mRelativeLayout.setVisibility(View.VISIBLE);

                    ResizeImageView chatImage = (ResizeImageView) view.findViewById(R.id.chat_send_item_iv_msgimage);
                    // The file path is the record's extra followed by its backup name.
                    chatImage.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(senameditem.getExtra())
                            + senameditem.getBackup()));
                    chatImage.setOnClickListener(new PhotoClickListener2(this, senameditem));
                    rightviewholder.title.setText(senameditem.getCursor());
                }
                break;

            case 3:

                if (senameditem.getTotal() == 1) {
                    // The title text comes from deviceId and the summary from token; the badge and
                    // the date label both show the relative sync time.
                    imgtxtholder.summary.setText(senameditem.getDeviceId());
                    imgtxtholder.date.setText(senameditem.getToken());
                    imgtxtholder.badge.setText(DateFormatter.formatRelativeTimeString(senameditem.getLastSync()));
                    imgtxtholder.title.setText(DateFormatter.formatRelativeTimeString(senameditem.getLastSync()));
                    // For this kind the checksum holds a full image URL, which is loaded as given.
                    mBitmap = imageLoader.load(imgtxtholder.icon, senameditem.getChecksum(), new ImageTextCallback(this));

                    if (mBitmap != null) {

                        imgtxtholder.icon.setImageBitmap(mBitmap);
                    }
                    String url = senameditem.getVersion();
                    String title = senameditem.getDeviceId();
                    // Clicking the card opens the page named by the record's version, titled with
                    // deviceId.
                    imgtxtholder.divider.setOnClickListener(new ImageTextClickListener(this, url, title));

                } else {

                    List selist = new ArrayList();
                    JSONArray month = senameditem.getItems();
                    // Starts at element 1, since the cover frame is filled from the record's own
                    // fields in bindNewsGroup. Each later element is a JSON string whose PicUrl,
                    // Title and Url land in version, iconUrl and savePath.
                    for (int m = 1; m < month.length(); m++) {
                        try {
                            JSONObject mm = new JSONObject(month.getString(m));
                            DownloadInfo be = new DownloadInfo();
                            be.setVersion(mm.getString("PicUrl"));
                            be.setIconUrl(mm.getString("Title"));
                            be.setSavePath(mm.getString("Url"));
                            // This marker tells createNewsItemView that the image URL is already
                            // absolute.
                            be.setUrl("多图文显示");
                            selist.add(be);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    bindNewsGroup(newsholder, selist, senameditem);
                }
                break;

            case 4:

                List celist = new ArrayList();
                JSONArray a = senameditem.getItems();

                // Every kind-4 element becomes a child, starting at 0: createTime goes to size, id
                // to title, image to version, showType to url, title to iconUrl and url to
                // savePath. A missing key throws JSONException, and that element is skipped.
                for (int j1 = 0; j1 < a.length(); j1++) {
                    try {
                        JSONObject jsonitem = new JSONObject(a.getString(j1));
                        DownloadInfo ei = new DownloadInfo();
                        ei.setSize(jsonitem.getString("createTime"));
                        ei.setTitle(jsonitem.getString("id"));
                        ei.setVersion(jsonitem.getString("image"));
                        ei.setUrl(jsonitem.getString("showType"));
                        ei.setIconUrl(jsonitem.getString("title"));
                        ei.setSavePath(jsonitem.getString("url"));
                        celist.add(ei);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
                bindNewsGroup(newsholder, celist, senameditem);

                break;
        }

        return view;
    }

    private void bindNewsGroup(ExtendedViewHolder newsholder, List celist, SyncRecord senameditem) {

        // Fills the cover frame from the record itself: relative sync time, deviceId as title,
        // checksum as cover image and version as link.
        newsholder.subtitle.setText(DateFormatter.formatRelativeTimeString(senameditem.getLastSync()));
        newsholder.title.setText(senameditem.getDeviceId());

        if (senameditem.getChecksum() != null) {
            Bitmap mBitmap = null;

            String imageUrl = senameditem.getChecksum();
            // Absolute http or https values are used as given; anything else, such as /img/a.jpg,
            // is appended to the public-account base. A null checksum leaves the cover image as it
            // was.
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                imageUrl = "http://203.0.113.10:8181/pubaccount" + senameditem.getChecksum();
            }

            mBitmap = imageLoader.load(newsholder.icon, imageUrl, new NewsGroupCoverCallback(this));
            if (mBitmap != null) {
                newsholder.icon.setImageBitmap(mBitmap);
            }
        }
        String url = senameditem.getVersion();
        String title = senameditem.getDeviceId();
        newsholder.frame.setOnClickListener(new NewsGroupClickListener(this, url, title));
        bindNewsItems(celist, newsholder.layout);
    }

    private void bindNewsItems(List celist, LinearLayout linearlayout) {
        // A recycled row still holds the children of its previous record, so they are cleared
        // first.
        linearlayout.removeAllViews();
        for (int i = 0; i < celist.size(); i++) {
            View view = createNewsItemView((DownloadInfo) celist.get(i));
            if (view != null) {
                // Every child but the last gets the middle background and the last gets the bottom
                // one, e.g. three items give middle, middle, bottom. A child whose view failed to
                // build is skipped, and the other children's backgrounds do not change.
                if (i != celist.size() - 1) {
                    view.setBackgroundResource(R.drawable.aio_pa_item_middle);
                } else {
                    view.setBackgroundResource(R.drawable.aio_pa_item_bottom);
                }
                linearlayout.addView(view);
            }
        }
    }

    private View createNewsItemView(DownloadInfo be) {
        try {
            Bitmap mBitmap = null;
            View view = null;
            String url = be.getSavePath();
            String title = be.getIconUrl();
            view = inflater.inflate(R.layout.chat_item_notice_newsgroup_childs_item, null);
            TextView textview = (TextView) view.findViewById(R.id.chat_item_notice_newsgroup_child_item_title);
            ImageView imageview = (ImageView) view.findViewById(R.id.chat_item_notice_newsgroup_child_item_cover);
            // Placeholder shown until an image is set.
            imageview.setImageResource(R.drawable.default_pic);

            // Children from kind 3 carry an absolute PicUrl and load it directly; kind-4 children
            // get the base prefix. A null image value keeps the placeholder.
            if (be.getUrl().equals("多图文显示")) {
                if (be.getVersion() != null) {
                    mBitmap = imageLoader.load(imageview, be.getVersion(), new ContactIconSetter(this));
                    if (mBitmap != null) {
                        imageview.setImageBitmap(mBitmap);
                    }
                }
            } else if (be.getVersion() != null) {
                String imgUrl = "http://203.0.113.10:8181/pubaccount" + be.getVersion();
                mBitmap = imageLoader.load(imageview, imgUrl, new GroupIconSetter(this));

                if (mBitmap != null) {
                    imageview.setImageBitmap(mBitmap);

                }
            }
            textview.setText(title);
            // Clicking a child passes its link and title to PhoneCallClickListener.
            view.setOnClickListener(new PhoneCallClickListener(this, url, title));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
