/*
 * Search box built from an inflated layout that holds an edit text and a clear button. It listens
 * to its own edit text and forwards every text change to an optional outside TextWatcher, showing
 * the clear button when the text is not blank. Touching the field shows the cursor and the
 * keyboard. The clear button and reset both empty the text and hide the keyboard through the
 * shared InputMethodManager.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

/**
 * @description 搜索框(输入)
 */
public class SearchInputView extends RelativeLayout implements TextWatcher,
        View.OnClickListener, View.OnTouchListener {

    public EditText searchEditText;
    private ImageView clearButton;
    /**
     * Outside listener that receives every text callback; it stays null until setTextWatcher gets
     * a non-null value.
     */
    private TextWatcher textWatcher;
    InputMethodManager inputMethodManager = null;

    public SearchInputView(Context context) {
        super(context);
        initView();
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void setTextWatcher(TextWatcher textWatcher) {
        // A null argument is ignored, so an existing watcher cannot be removed through this
        // method.
        if (textWatcher != null)
            this.textWatcher = textWatcher;
    }

    public final void setSearchHint(String hint) {
        // A blank hint is ignored and the layout's own hint stays.
        if (!ChatTextUtils.isBlank(hint))
            searchEditText.setHint(hint);
    }

    private void initView() {
        inflate(getContext(), R.layout.common_keyword_input_layout, this);
        searchEditText = (EditText) findViewById(R.id.common_search_keyword);
        clearButton = (ImageView) findViewById(R.id.common_search_clear);
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Listeners are attached only when the layout has the edit text; clearButton is used
        // without its own null check.
        if (searchEditText != null) {
            searchEditText.setOnTouchListener(this);
            searchEditText.addTextChangedListener(this);
            clearButton.setOnClickListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textWatcher != null)
            textWatcher.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        if (textWatcher != null)
            textWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The outside watcher runs before the clear button and cursor are updated.
        if (textWatcher != null)
            textWatcher.onTextChanged(s, start, before, count);

        if (!ChatTextUtils.isBlank(s.toString())) {
            clearButton.setVisibility(View.VISIBLE);

        } else {
            // Blank text also hides the cursor; the next touch in onTouch shows it again.
            searchEditText.setCursorVisible(false);
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // setText("") fires onTextChanged, which hides the clear button and the cursor.
        searchEditText.setText("");
        hideKeyboard();
    }

    /**
     * Empties the input and hides the keyboard, as when leaving a search.
     */
    public final void reset() {
        searchEditText.setText("");
        hideKeyboard();
    }

    public final void hideKeyboard() {
        // Focus is cleared before the keyboard is hidden through the edit text's window token.
        searchEditText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(
                searchEditText.getWindowToken(), 0);
    }

    public final void showKeyboard() {
        searchEditText.requestFocus();
        inputMethodManager.showSoftInput(searchEditText, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true on ACTION_DOWN consumes that event, so the edit text's own touch
            // handling does not get it; other actions return false and reach the edit text.
            result = true;
            searchEditText.setCursorVisible(true);
            showKeyboard();
        }
        return result;
    }

}
