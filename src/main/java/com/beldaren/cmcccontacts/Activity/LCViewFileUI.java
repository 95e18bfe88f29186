/*
 * Shows one file by name, with an icon picked from its extension and a single action button that
 * opens the file if it is present or offers a download otherwise. onCreate reads the "_fileName"
 * extra, chooses the icon, checks the file directory and stores the outcome in action; onClick
 * later branches on that stored value. Opening builds a path under the external storage
 * ".LCContact/file/" folder and passes it to FileUtils.createOpenIntent, while downloading only
 * shows a toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.FileUtils;

public class LCViewFileUI extends BaseThemeActivity implements
		View.OnClickListener {
	private TextView titleView;
	private Button backButton, rightButton, actionButton;
	private TextView fileNameView;
	private ImageView fileIcon;
	private String fileName;
	/**
	 * Set in onCreate to OPEN or DOWNLOAD; the button click acts on whichever was chosen there.
	 */
	private PendingAction action = PendingAction.NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_view_file_ui);
		backButton = (Button) findViewById(R.id.iphone_header_left_button);
		rightButton = (Button) findViewById(R.id.iphone_header_right_button);
		titleView = (TextView) findViewById(R.id.iphone_header_title);

		fileIcon = (ImageView) findViewById(R.id.view_file_fileflag);
		fileNameView = (TextView) findViewById(R.id.view_file_filename);
		actionButton = (Button) findViewById(R.id.view_file_download_or_open);

		actionButton.setOnClickListener(this);

		backButton.setOnClickListener(this);

		rightButton.setOnClickListener(this);

		rightButton.setVisibility(View.GONE);

		titleView.setText("查看文件");

		fileName = getIntent().getExtras().getString("_fileName");
		String iconID = "file_ext" + FileUtils.getFileExtension(fileName);
		String ext = FileUtils.getFileExtension(fileName);
		int extIcon;
		// The unknown-file icon is used both when no extension is found (null) and when
		// getExtensionIcon returns -1 for an unmapped extension.
		if (ext != null) {
			extIcon = FileUtils.getExtensionIcon(ext);
			if (extIcon != -1)
				fileIcon.setImageResource(extIcon);
			else
				fileIcon.setImageResource(R.drawable.file_icon_unknow);
		} else
			fileIcon.setImageResource(R.drawable.file_icon_unknow);

		fileNameView.setText(fileName);

		// Existence is checked only here, so a file added or removed while the screen is open is
		// not reflected until the activity is created again.
		if (FileUtils.existsInFileDir(fileName)) {
			actionButton.setText("打开文件");
			action = PendingAction.OPEN;
		} else {
			actionButton.setText("下载文件");
			action = PendingAction.DOWNLOAD;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iphone_header_left_button:
			this.finish();
			break;
		case R.id.view_file_download_or_open:
			// Only the back button and the action button have cases; clicks on the hidden right
			// header button fall through with no effect.
			switch (action) {
			case OPEN:
				// Example: for fileName "a.pdf" the path becomes the external storage root
				// followed by "/.LCContact/file/a.pdf".
				StringBuilder pathBuilder = new StringBuilder(Environment
						.getExternalStorageDirectory().getPath());
				pathBuilder.append("/.LCContact/file/");
				pathBuilder.append(fileName);
				startActivity(FileUtils.createOpenIntent(pathBuilder.toString()));
				break;
			case DOWNLOAD:
				Toast.makeText(this, "下载文件", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		}
	}
}
