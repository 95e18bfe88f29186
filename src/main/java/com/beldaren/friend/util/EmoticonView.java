/*
 * Shows a panel of emoticon pages and inserts the chosen emoticon as an inline image into an
 * attached EditText. initViews builds one GridView page per 20 keys of LCApplication.emojiKeys
 * inside a ViewPager with a page indicator. onPageSelected records the visible page so that
 * onItemClick can turn a cell position into an index into the key list. setEditText must be called
 * before any cell is tapped, since both the delete path and the insert path use that field.
 */
package com.beldaren.friend.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.beldaren.cmcccontacts.Adapter.EmoteGridAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.CirclePageIndicator;
import com.beldaren.cmcccontacts.View.InputPanelType;

import java.util.ArrayList;

public class EmoticonView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private EditText editText;
    /**
     * Page last reported by onPageSelected; it starts at 0 and is combined as currentPage * 20 +
     * position to find a key.
     */
    private int currentPage = 0;

    public EmoticonView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet);
        initViews();
    }

    public EmoticonView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        initViews();
    }

    public EmoticonView(Context context) {
        super(context);
        initViews();
    }

    /**
     * DEFAULT takes the inserted key from emojiKeys and EMOJI from availableEmojis; the pages
     * themselves are always built from emojiKeys.
     */
    public InputPanelType panelType = InputPanelType.DEFAULT;

    private void initViews() {
        inflate(getContext(), R.layout.publish_emotion, this);
        this.viewPager = (ViewPager) findViewById(R.id.publis_emotionbar_pager);
        this.pageIndicator = (CirclePageIndicator) findViewById(R.id.emotionbar_indicator);
        ArrayList<String> keys = com.beldaren.cmcccontacts.App.LCApplication.emojiKeys;
        // With no key list the pager is given no adapter, so the panel shows no pages.
        if (keys == null) {
            return;
        } else {
            // 20 emoticons per page
            int pageCount = keys.size() % 20 == 0 ? keys.size() / 20 : keys.size() / 20 + 1;
            // The page count rounds up: 45 keys give 45 / 20 = 2 with remainder 5, so 3 pages,
            // while 40 keys give exactly 2.
            ArrayList<View> pages = new ArrayList<View>();
            for (int tPageCount = 0; tPageCount < pageCount; ++tPageCount) {
                GridView view = new GridView(getContext());
                view.setNumColumns(7);
                view.setSelector(new ColorDrawable(0));
                view.setBackgroundColor(0);
                view.setCacheColorHint(0);
                view.setHorizontalSpacing(7);
                view.setVerticalSpacing(7);
                view.setLayoutParams(new LayoutParams(-1, -1));
                view.setGravity(17);
                EmoteGridAdapter adapter = new EmoteGridAdapter(getContext(), keys, tPageCount);
                view.setAdapter(adapter);

                view.setOnTouchListener(new EmoticonTouchListener(this));

                view.setPadding(7, 3, 7, 7);
                // Every page shares this view as its item listener, so onItemClick only gets a
                // position within one page and relies on currentPage.
                view.setOnItemClickListener(this);

                pages.add(view);
            }

            EmoticonPagerAdapter adapter = new EmoticonPagerAdapter(this, pages);
            this.viewPager.setAdapter(adapter);
            this.pageIndicator.setViewPager(this.viewPager);
            this.pageIndicator.setOnPageChangeListener(this);

            adapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int paramInt, long paramLong) {
        String emojiKey = null;
        // position 20 is the delete key
        if(paramInt == 20) {
            // Deletes backwards from the cursor. If the character before it is ']', everything
            // from the last '[' up to the cursor is removed, so "ab[x]" with the cursor at 5
            // becomes "ab". If there is no '[', only the ']' goes. Any other character is removed
            // alone, and at cursor 0 nothing is deleted.
            int cursor = this.editText.getSelectionStart();
            String content = this.editText.getText().toString();
            if(cursor > 0) {
                if("]".equals(content.substring(cursor - 1, cursor))) {
                    int start = content.lastIndexOf("[", cursor - 1);
                    Editable edit = this.editText.getText();
                    edit.delete(start >= 0 ? start : cursor - 1, cursor);
                } else {
                    this.editText.getText().delete(cursor - 1, cursor);
                }
            }

        } else {
            switch (this.panelType) {
                case DEFAULT:
                    // Global index is currentPage * 20 + paramInt; for example, page 2 cell 3 is
                    // index 43. Cells past the end of the list, as on a partly filled last page,
                    // do nothing.
                    if(this.currentPage * 20 + paramInt < com.beldaren.cmcccontacts.App.LCApplication.emojiKeys.size()){
                        emojiKey = (String) com.beldaren.cmcccontacts.App.LCApplication.emojiKeys.get(currentPage *
                                20 + paramInt);
                    } else {
                        return;
                    }
                    break;
                case EMOJI:
                    if(this.currentPage * 20 + paramInt < com.beldaren.cmcccontacts.App.LCApplication.availableEmojis.size()) {
                        emojiKey = (String) com.beldaren.cmcccontacts.App.LCApplication.availableEmojis.get
                                (this.currentPage * 20 + paramInt);
                    } else {
                        return;
                    }
                    break;
            }
            // Nothing is inserted without an attached EditText, or when emojiKey stayed null, as
            // with a panelType other than DEFAULT or EMOJI.
            if((editText != null) && (!android.text.TextUtils.isEmpty(emojiKey))) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ((Integer) com.beldaren.cmcccontacts.App.LCApplication
                        .emojiResIds.get(emojiKey)).intValue());
                if(bitmap != null) {

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Every inserted image is scaled to 30dp square in pixels. For example, a
                    // 64x64 source where 30dp is 90px gets a factor of 90/64 = 1.40625 on both
                    // axes.
                    int newWidth = DensityUtil.dip2px(getContext(), 30.0f);
                    int newHeight = DensityUtil.dip2px(getContext(), 30.0f);
                    Matrix m = new Matrix();
                    m.postScale((float) newWidth / (float) width, (float) newHeight /
                            (float) height);

                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);

                    ImageSpan ispan = new ImageSpan(getContext(), newBitmap);
                    SpannableString spannable = new SpannableString(emojiKey);
                    // The span covers the key from its first '[' to its first ']' inclusive, so
                    // the text still holds the key characters, which is what the delete path
                    // searches for.
                    spannable.setSpan(ispan, emojiKey.indexOf('['), emojiKey.indexOf(']'
                    ) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Editable eText = editText.getEditableText();
                    int cursor = this.editText.getSelectionStart();
                    // The key is inserted at the cursor when the cursor lies inside the text; a
                    // cursor at the end, or -1, falls back to append.
                    if(cursor >= 0 && cursor < eText.length())
                        eText.insert(cursor, spannable);
                    else
                        editText.append(spannable);
                }

            }
        }
    }

    public final void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override public void onPageScrolled(int i, float v, int i1) {

    }

    @Override public void onPageSelected(int i) {
        this.currentPage = i;
    }

    @Override public void onPageScrollStateChanged(int i) {

    }
}
