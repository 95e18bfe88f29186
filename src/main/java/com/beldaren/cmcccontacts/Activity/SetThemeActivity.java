/*
 * Shows a theme picker with five colour buttons and a title bar whose left button closes the
 * screen. Each button and the close action get a listener built around this activity. onCreate
 * also puts the live activity into the static instance field, which keeps referring to it until
 * another onCreate replaces it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.TitleBar;

public class SetThemeActivity extends BaseThemeActivity {

    public static SetThemeActivity instance = null;

    private Button darkBlueButton;
    private Button whiteButton;
    private Button blackButton;
    private Button redButton;
    private Button blueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        // Set after setContentView, so any code reaching the activity through this field finds its
        // layout already inflated.
        instance = this;

        View decorView = getWindow().getDecorView();
        // The title bar is bound to the decor view, so it works on the views of the layout that
        // was just set.
        TitleBar titleBar = new TitleBar(decorView);
        titleBar.setTexts("返回", "主题设置", "");
        titleBar.leftClickListener = new CloseThemeClickListener(this);

        darkBlueButton = (Button) findViewById(R.id.btnThemeDarkBlue);
        darkBlueButton.setOnClickListener(new DarkBlueThemeClickListener(this));

        whiteButton = (Button) findViewById(R.id.btnThemeWhite);
        whiteButton.setOnClickListener(new WhiteThemeClickListener(this));

        blackButton = (Button) findViewById(R.id.btnThemeBlack);
        blackButton.setOnClickListener(new BlackThemeClickListener(this));

        redButton = (Button) findViewById(R.id.btnThemeRed);
        redButton.setOnClickListener(new RedThemeClickListener(this));

        blueButton = (Button) findViewById(R.id.btnThemeBlue);
        blueButton.setOnClickListener(new BlueThemeClickListener(this));
    }
}
