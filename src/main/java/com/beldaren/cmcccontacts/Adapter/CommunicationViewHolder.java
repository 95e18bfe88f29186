/*
 * Logic-free holder whose package-private fields the adapter code of this package fills and reads.
 * Almost every part comes as a receive and send twin: row layout, avatar, text layout, and
 * containers for picture, voice and location with their loading views.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.ResizeImageView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

/**
 * Views of one chat row of a public account: the received side on the left, the sent side on the
 * right.
 */
final class CommunicationViewHolder {
	/**
	 * Time header shared by both sides of the row.
	 */
	RelativeLayout timeContainer;
	TextView timeText;
	ResizeImageView receiveImage;
	ResizeImageView sendImage;
	LinearLayout receiveContainer;
	LinearLayout sendContainer;
	RoundCornerImageView leftAvatar;
	RoundCornerImageView rightAvatar;
	RelativeLayout receiveAudioContainer;
	RelativeLayout receiveImageContainer;
	RelativeLayout receiveLocationContainer;
	RelativeLayout sendAudioContainer;
	RelativeLayout sendImageContainer;
	RelativeLayout sendLocationContainer;
	TextView receiveAudioTime;
	TextView receiveLocationName;
	TextView senderName;
	TextView receiveText;
	TextView sendAudioTime;
	TextView sendLocationName;
	TextView sendText;
	View receiveAudioLoading;
	View receiveAudioPlayingTag;
	View receiveImageLoading;
	View sendAudioLoading;
	View sendAudioPlayingTag;
	View sendImageLoading;
	/**
	 * Progress and status marks exist for the sent side only, while voice rows carry a playing tag
	 * on each side.
	 */
	View sendLoading;
	View sendStatus;
	LinearLayout sendTextLayout;
	LinearLayout receiveTextLayout;
}
