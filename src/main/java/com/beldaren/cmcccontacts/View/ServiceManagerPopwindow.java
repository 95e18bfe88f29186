/*
 * Popup that shows a person's details from a map: an avatar, a header with name and title, and one
 * inflated row for each other entry. setDetails and setAvatarDrawable only store data, and
 * bindData fills the views from it, so bindData must come after them; calling it again rebuilds
 * the rows. Phone and email rows get click listeners, and a click on the content view goes to a
 * DismissClickListener built with this window. The window is focusable and outside-touchable.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceManagerPopwindow extends PopupWindow {
    Context context = null;
    private RoundCornerImageView avatarView;
    private TextView nameView, positionView;
    private LinearLayout container;
    /**
     * bindData casts keys to String and values to String or CharSequence, so entries of other
     * types throw ClassCastException there.
     */
    private HashMap details;
    private LayoutInflater inflater = null;
    private Drawable avatarDrawable;

    public ServiceManagerPopwindow(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ServiceManagerPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceManagerPopwindow() {
        initView();
    }

    public ServiceManagerPopwindow(Context context) {
        super(context);
        // The context must be set before initView, which uses it to get the inflater service.
        this.context = context;
        initView();
    }

    public final void setAvatarDrawable(Drawable avatarDrawable) {
        this.avatarDrawable = avatarDrawable;
    }

    public final void setDetails(HashMap details) {
        this.details = details;
    }

    public final void bindData() {

        // With no details set, nothing is bound.
        if (details != null) {
            // Each bind first resets the avatar to the default picture. It is replaced by
            // avatarDrawable only when at least one detail row is added.
            avatarView.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);

            // A missing key, or a key mapped to null, shows "匿名" as the name and an empty title.
            nameView.setText(details.get("kname") == null ? "匿名" : (String) details
                    .get("kname"));
            positionView
                    .setText(details.get("ktitle") == null ? "" : (String) details
                            .get("ktitle"));

            // This local variable shadows the field but refers to the same map.
            HashMap details = this.details;

            // Rows follow HashMap iteration order, which is not the order the entries were put in.
            Iterator iterator = details.entrySet().iterator();

            // Old rows are removed first, so a repeated bind does not duplicate them.
            container.removeAllViews();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                // every key that is not shown in the header becomes a detail row
                if (!"kname".equalsIgnoreCase(key)
                        && !"ktitle".equalsIgnoreCase(key)
                        && !"kpic".equalsIgnoreCase(key)
                        && !"korder".equalsIgnoreCase(key)
                        && !"kid".equalsIgnoreCase(key)
                        && !"oid".equalsIgnoreCase(key)) {
                    // Each row is inflated without a parent and added to the container after it is
                    // filled.
                    View view = inflater.inflate(
                            R.layout.manager_details_item, null);

                    TextView keyView = (TextView) view
                            .findViewById(R.id.manager_details_item_name);
                    TextView valueView = (TextView) view
                            .findViewById(R.id.manager_details_item_value);

                    // Keys are matched ignoring case. Keys other than these four keep the layout's
                    // default label text, and only phone and email rows get a click listener.
                    if ("kphone".equalsIgnoreCase(key)) {
                        keyView.setText("电话");
                        view.setOnClickListener(new Phone2ClickListener(this,
                                entry));
                    } else if ("qq".equalsIgnoreCase(key)) {
                        keyView.setText("QQ");
                    } else if ("email".equalsIgnoreCase(key)) {
                        keyView.setText("邮箱");
                        view.setOnClickListener(new EmailClickListener(this,
                                entry));
                    } else if ("phone2".equalsIgnoreCase(key)) {
                        keyView.setText("电话2");
                        view.setOnClickListener(new Phone2ClickListener(this,
                                entry));
                    }

                    // TextUtils.isEmpty is true for both null and "", and either case shows "无".
                    valueView
                            .setText((TextUtils.isEmpty((CharSequence) entry
                                    .getValue()) ? "无" : (String) entry.getValue()));
                    // Every row starts with the middle background; the first and last are changed
                    // after the loop.
                    view.setBackgroundResource(R.drawable.more_mid_background);
                    if (avatarDrawable != null) {
                        avatarView.setImageDrawable(avatarDrawable);
                    }
                    container.addView(view);
                }
            }

            // Two or more rows get a top background on the first and a bottom background on the
            // last; three rows become top, middle, bottom. A single row keeps the middle
            // background.
            if (container.getChildCount() > 1) {
                container.getChildAt(0).setBackgroundResource(
                        R.drawable.more_top_background);
                container.getChildAt(container.getChildCount() - 1)
                        .setBackgroundResource(R.drawable.more_bottom_background);
            } else if (container.getChildCount() == 1) {
                container.getChildAt(0).setBackgroundResource(
                        R.drawable.more_mid_background);
            }
        }
    }

    private void initView() {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.service_manager_details_layout,
                null);
        this.setContentView(view);

        avatarView = (RoundCornerImageView) view
                .findViewById(R.id.manager_details_avatar);
        nameView = (TextView) view.findViewById(R.id.manager_details_name);
        positionView = (TextView) view
                .findViewById(R.id.manager_details_position);
        container = (LinearLayout) view
                .findViewById(R.id.manager_details_container);

        this.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the window a non-null background along with outside-touch
        // and focus settings.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        view.setOnClickListener(new DismissClickListener(this));
    }

}
