/*
 * Checks the feedback form and starts a FeedbackThread to send it, passing the texts through
 * static fields.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.FeedbackThread;

final class FeedbackSubmitClickListener implements
		android.view.View.OnClickListener {

	final FeedbackFragment fragment;

	FeedbackSubmitClickListener(FeedbackFragment feedbackfragment) {
		super();
		fragment = feedbackfragment;
	}

	public final void onClick(View view) {
		// contactHint takes the feedback text and feedbackHint takes the contact text; the steps
		// below depend on that assignment.
		FeedbackFragment.contactHint = fragment.feedbackInput.getText().toString();
		FeedbackFragment.feedbackHint = fragment.contactInput.getText().toString();
		// Text shorter than 5 characters, including empty input, only shows a toast.
		if (FeedbackFragment.contactHint.length() < 5) {
			Toast.makeText(fragment.getActivity(), "反馈意见内容不能为空或者字数太少", Toast.LENGTH_LONG).show();
		} else if (!FeedbackThread.submitting) {
			fragment.submitButton.setEnabled(false);
			FeedbackThread feedbackthread = new FeedbackThread();
			feedbackthread.context = fragment.getActivity();
			FeedbackThread.content = FeedbackFragment.contactHint;
			FeedbackThread.contact = FeedbackFragment.feedbackHint;
			feedbackthread.start();
		}
	}
}
