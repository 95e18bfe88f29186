/*
 * Displays a scan result passed in through the intent and offers one action chosen by its type.
 * Card results arrive as a JSON object; onCreate prints it one key per line, and cardIntent turns
 * it into contact-insert extras. The static access$ methods are the entry points that the header
 * listeners call to close the option dialog or start the insert screens. Any other type, or card
 * JSON that fails to parse, is shown unchanged.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shows what the scan screen read ("jsonStr", of "type" txt, html, VCARD or MECARD): a card one
 * field a line. The header's right button copies the text, opens the link, or saves the card as a
 * new or an existing contact.
 */
public class LCSweepVCardUI extends BaseThemeActivity {
    String resultText;
    String resultType;
    TextView titleText;
    Dialog optionDialog;
    int dialogWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_vcard_ui);
        resultText = getIntent().getStringExtra("jsonStr");
        resultType = getIntent().getStringExtra("type");
        dialogWidth = DensityUtil.screenWidth;
        titleText = (TextView) findViewById(R.id.iphone_header_title);
        titleText.setText("扫描结果");
        findViewById(R.id.iphone_header_left_button).setOnClickListener(new VCardCloseListener(this));
        Button action = (Button) findViewById(R.id.iphone_header_right_button);
        // The button label depends on the type: txt copies, html opens, and every other type,
        // including a missing one, saves.
        action.setText("txt".equals(resultType) ? "复制" : "html".equals(resultType) ? "打开" : "保存");
        action.setOnClickListener(new VCardActionClickListener(this));
        String text = resultText;
        // Only the two card types are parsed. Each key becomes a "key: value" line in whatever
        // order the JSONObject iterates, so {"FN":"A"} gives "FN: A". If parsing fails, text keeps
        // the raw string.
        if ("VCARD".equals(resultType) || "MECARD".equals(resultType)) {
            try {
                JSONObject json = new JSONObject(resultText);
                StringBuilder lines = new StringBuilder();
                for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                    String key = keys.next();
                    // An array value prints in JSON form, so several phone numbers show as one
                    // bracketed line.
                    lines.append(key).append(": ").append(json.get(key)).append('\n');
                }
                text = lines.toString();
            } catch (JSONException e) {
            }
        }
        ((TextView) findViewById(R.id.sweep_vcard_content)).setText(text);
    }

    static void access$1500(LCSweepVCardUI ui) {
        if (ui.optionDialog != null)
            ui.optionDialog.dismiss();
    }

    static void access$1600(LCSweepVCardUI ui, String card) {
        // Opens the system new-contact screen with the card's fields filled in.
        ui.startActivity(cardIntent(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI), card));
    }

    static void access$1700(LCSweepVCardUI ui, String card) {
        // Lets the user choose an existing contact or create a new one, then edit it with the
        // card's fields.
        ui.startActivity(cardIntent(new Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE), card));
    }

    /** The card's name, first phone and e-mail as contact insert extras (MECARD N/TEL/EMAIL, VCARD FN/TEL/EMAIL). */
    private static Intent cardIntent(Intent intent, String card) {
        try {
            JSONObject json = new JSONObject(card);
            // N wins whenever the key is present, even if its value is empty. Otherwise FN is
            // used, and a card with neither gives an empty name, since optString returns "" for a
            // missing key.
            intent.putExtra(ContactsContract.Intents.Insert.NAME, json.has("N") ? json.optString("N") : json.optString("FN"));
            JSONArray tels = json.optJSONArray("TEL");
            // TEL can be an array, in which case only its first entry is used, or a single value.
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, tels != null ? tels.optString(0) : json.optString("TEL"));
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, json.optString("EMAIL"));
        } catch (JSONException e) {
            // A parse error keeps whatever extras were already set, so the insert screen still
            // opens, possibly blank.
            e.printStackTrace();
        }
        return intent;
    }
}
