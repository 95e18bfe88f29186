/*
 * Screen for sending feedback, with a feedback text box, a contact box, a submit button and a
 * title bar whose left button goes back. A broadcast receiver for
 * "beldaren.action.POST_FEEDBACK_COMPLETED" is registered in onCreate and unregistered in
 * onDestroy, so completion broadcasts reach it only while the fragment exists.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.TitleBar;

public class FeedbackFragment extends Fragment {

    EditText feedbackInput;
    EditText contactInput;
    Button submitButton;
    TitleBar titleBar;
    BroadcastReceiver completionReceiver;

    public static String unusedDescription;
    public static String unusedHint;
    public static String contactHint;
    public static String feedbackHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered on the host activity, which must therefore be attached when onCreate runs.
        completionReceiver = new FeedbackReplyReceiver(this);
        getActivity().registerReceiver(completionReceiver, new IntentFilter("beldaren.action.POST_FEEDBACK_COMPLETED"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters on the same activity that registered it in onCreate.
        if (completionReceiver != null) {
            getActivity().unregisterReceiver(completionReceiver);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);

        feedbackInput = (EditText) root.findViewById(R.id.etFeedback);
        contactInput = (EditText) root.findViewById(R.id.etContact);

        titleBar = new TitleBar(root);
        titleBar.setTexts("更多", "反馈意见", "");
        titleBar.leftClickListener = new FeedbackBackClickListener(this);

        submitButton = (Button) root.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));

        return root;
    }
}
