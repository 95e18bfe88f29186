/*
 * Fixed-width dialog built from the no-number progress layout that shows a title, a message and a
 * loading animation. initViews binds the views and takes the animation from the loading view's
 * background. The setters and the title and message calls need it to have run first.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

public final class NoNumberProgressDialog extends SizedDialog {

	private TextView titleView;
	private AnimationDrawable loadingAnimation;
	private View loadingView;
	private TextView messageView;

	public NoNumberProgressDialog(Context context, int width) {
		super(context, width, R.layout.no_number_progress_dialog_layout);
	}

	public final void setProgress(int i) {
		// Writes the value into the inherited margin field rather than into any progress view.
		margin = i;
	}

	public final void setMessage(String message) {
		// A null or empty message hides the view. A non-empty one sets the text but does not make
		// a hidden view visible again.
		if (TextUtils.isEmpty(message)) {
			this.messageView.setVisibility(View.GONE);
		}
		this.messageView.setText(message);
	}

	public final void startAnimation() {
		if (loadingAnimation != null) {
			loadingAnimation.start();
		}
	}

	public final void stopAnimation() {
		if (loadingAnimation != null) {
			loadingAnimation.stop();
		}
	}

	public final void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			// A null or empty title falls back to a fixed default title.
			title = "移动集团号簿";
		}
		this.titleView.setText(title);
	}

	@Override
	public final void initViews() {
		titleView = (TextView) findViewById(R.id.no_number_progress_dialog_title);
		loadingView = findViewById(R.id.no_number_progress_dialog_loading);
		// The loading view's background must be an AnimationDrawable or the cast fails; start and
		// stop guard only against null.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		messageView = (TextView) findViewById(R.id.no_number_progress_dialog_message);
	}
}
