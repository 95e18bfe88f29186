/*
 * Builds an emoticon picker panel and writes the chosen emoticons into an EditText. A radio group
 * chooses one of two key lists held on LCApplication. populatePages splits that list into pages of
 * 20 keys, shows each page as a 7-column grid in a ViewPager, and adds a dot indicator. Tapping a
 * key looks up its drawable id in LCApplication.emojiResIds, scales the image to 30dp square, and
 * inserts the key text with an ImageSpan at the cursor. Cell 20 of every page acts as delete.
 * setInputView must be called before keys are tapped.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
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

import java.util.ArrayList;

public class EmoteInputView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioGroup typeGroup;
    private EditText inputEditText;
    private ViewPager pager;
    private CirclePageIndicator indicator;
    /**
     * Tells onItemClick which list the computed index refers to; onCheckedChanged sets it together
     * with populatePages so the grid contents and the lookup list stay the same.
     */
    public InputPanelType emoteType = InputPanelType.DEFAULT;
    /**
     * Page shown in the pager, kept current by onPageSelected and reset to 0 on a type switch;
     * multiplied by 20 in onItemClick to find the list index.
     */
    private int currentPage = 0;

	public EmoteInputView(Context context) {
		super(context);
		initView();
	}

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EmoteInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.common_emotionbar, this);
		typeGroup = (RadioGroup) findViewById(R.id.emotionbar_rg_inner);
		pager = (ViewPager) findViewById(R.id.emotionbar_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.emotionbar_indicator);
		typeGroup.setOnCheckedChangeListener(this);
		// The first build uses emojiKeys, matching the DEFAULT value emoteType starts with.
		populatePages(LCApplication.emojiKeys);
	}

	private void populatePages(ArrayList emoteKeys) {
		if (emoteKeys == null)
			return;
		int totalCount = emoteKeys.size();
		// Ceiling of totalCount / 20: 45 keys give 2 full pages plus a remainder of 5, so 3 pages;
		// 40 keys give exactly 2; an empty list gives no pages.
		int pageCount = totalCount % 20 == 0 ? totalCount / 20 : totalCount / 20 + 1;

		ArrayList<View> pageList = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			GridView keyGrid = new GridView(getContext());
			keyGrid.setNumColumns(7);
			keyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			keyGrid.setBackgroundColor(Color.TRANSPARENT);
			keyGrid.setCacheColorHint(0);
			keyGrid.setHorizontalSpacing(7);
			keyGrid.setVerticalSpacing(7);
			keyGrid.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			keyGrid.setGravity(Gravity.CENTER);
			// Every grid receives the whole key list together with its own page index i.
			keyGrid.setAdapter(new EmoteGridAdapter(getContext(), emoteKeys, i));
			keyGrid.setOnTouchListener(new EmoteTouchListener(this));
			keyGrid.setPadding(7, 3, 7, 7);
			keyGrid.setOnItemClickListener(this);
			pageList.add(keyGrid);
		}
		
		// A fresh adapter replaces all earlier pages, so each call rebuilds every grid for the new
		// list.
		EmotePagerAdapter adapter = new EmotePagerAdapter(this, pageList);
		pager.setAdapter(adapter);
        indicator.setViewPager(pager); // 绘制下面的小原点
        // Page changes reach onPageSelected through the indicator's listener, which is how
        // currentPage follows swipes.
        indicator.setOnPageChangeListener(this);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Returns to page 0 before rebuilding, so the pager, the indicator and currentPage agree
		// on the new list.
		pager.setCurrentItem(0);
		indicator.setCurrentItem(0);
		currentPage = 0;
		switch (checkedId) {
		case R.id.emotionbar_rb_default:
			populatePages(LCApplication.emojiKeys);
			emoteType = InputPanelType.DEFAULT;
			break;
		case R.id.emotionbar_rb_emoji:
			populatePages(LCApplication.availableEmojis);
			emoteType = InputPanelType.EMOJI;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String emoteText = null;
		// The 21st cell of each page is the delete key
		if (position == 20) {
			int offset = inputEditText.getSelectionStart();
			String text = inputEditText.getText().toString();
			// When the character before the cursor is ']', the whole tag from the last '[' before
			// it is removed. Otherwise only the character before the cursor is removed.
			if (offset > 0) {
				if ("]".equals(text.substring(offset - 1, offset))) {
					// With text "ab[smile]" and the cursor at 9, start is 2 and the whole tag is
					// removed; if no '[' exists, start is -1 and only the ']' is deleted.
					int start = text.lastIndexOf("[", offset - 1);
					Editable endText = (Editable) inputEditText.getText();
					endText.delete(start >= 0 ? start : offset - 1, offset);
				} else {
					Editable endText = (Editable) inputEditText.getText();
					endText.delete(offset - 1, offset);
				}

			}
			return;
		}
		// Cells 0–19 map to 20 keys per page: page 2, cell 5 gives index 45. Blank cells past the
		// end of the list on the last page return without inserting.
		int index = currentPage * 20 + position;
		switch (emoteType) {
		case DEFAULT:
			if (index >= LCApplication.emojiKeys.size()) {
				return;
			}
			emoteText = (String) LCApplication.emojiKeys.get(index);
			break;
		case EMOJI:
			if (index >= LCApplication.availableEmojis.size()) {
				return;
			}
			emoteText = (String) LCApplication.availableEmojis.get(index);
			break;
		default:
			break;
		}
		if (inputEditText == null || TextUtils.isEmpty(emoteText)) {
			return;
		}
		// Keys from both lists are resolved through the same emojiResIds map.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				((Integer) LCApplication.emojiResIds.get(emoteText)).intValue());
        if(bitmap != null) {
            int rawHeigh = bitmap.getHeight();
            int rawWidth = bitmap.getWidth();
            // The target is a 30dp square in pixels, whatever the source's aspect ratio.
            int newHeight = DensityUtil.dip2px(getContext(), 30);
            int newWidth = DensityUtil.dip2px(getContext(), 30);
            // 计算缩放因子
            float heightScale = ((float) newHeight) / rawHeigh;
            float widthScale = ((float) newWidth) / rawWidth;
            // 新建立矩阵
            Matrix matrix = new Matrix();
            // Separate factors stretch each axis independently. For a 60×60 source at a density of
            // 2, the target is 60px and both factors are 1.
            matrix.postScale(widthScale, heightScale);
            // 压缩后图片的宽和高以及kB大小均会变化
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
            ImageSpan imageSpan = new ImageSpan(getContext(), bitmap2);
            SpannableString spanString = new SpannableString(emoteText);
            // The image covers the text from the first '[' to the first ']' inclusive, so the key
            // text stays in the Editable under the picture.
            spanString.setSpan(imageSpan, emoteText.indexOf('['), emoteText.indexOf(']') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Editable edit_text = inputEditText.getEditableText();
            int selectStart = inputEditText.getSelectionStart();
            // Inserts at the cursor when it lies inside the text; a cursor at the end, or no
            // selection (-1), falls to append.
            if (selectStart >= 0 && selectStart < edit_text.length()) {
                edit_text.insert(selectStart, spanString);
            } else {
                inputEditText.append(spanString);
            }
            
        }
	}

	
	
	public final void setInputView(EditText editText) {
		inputEditText = editText;
	}
	
	
}
