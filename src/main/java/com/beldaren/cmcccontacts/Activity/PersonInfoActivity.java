/*
 * Shows one directory contact as a detail screen. The person is looked up from a path string in
 * the "person" extra or in saved state, and the activity finishes if none is found. onCreate sets
 * the random background and the title bar, wires the bottom call and chat buttons (hidden for
 * local contacts), and starts a photo thread. onResume rebuilds three field tables through
 * addInfoRow, which shares per-table row arrays and counts, then hides empty groups and sets the
 * avatar. createQrCodeBitmap and buildInfoText turn the same fields into a MECARD QR image and
 * into plain text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ContactsLoadTask;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.AutoMarqueeTextView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.View.TitleBar;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;

public class PersonInfoActivity extends BaseThemeActivity {
    private LinearLayout bottomLayout;
    private LinearLayout callButtonLayout;
    private LinearLayout chatButtonLayout;
    RoundCornerImageView photoView;
    Bitmap photoBitmap;
    TPerson person;
    String personPath;
    /**
     * Size in pixels of the logo drawn at the centre of the QR code; the constructor sets it to
     * 50x50.
     */
    int logoWidth;
    int logoHeight;
    /**
     * Size in pixels of the QR bitmap built by createQrCodeBitmap; the constructor sets it to
     * 400x400.
     */
    int qrWidth;
    int qrHeight;
    /**
     * One of these is picked at random in onCreate as the header background, so the background can
     * differ each time the screen is created.
     */
    private int[] pictureResIds = new int[]
            {R.drawable.pb1,R.drawable.pb2,R.drawable.pb3};
    float startX;
    float startY;
    /**
     * Holds the avatar decoded in onResume from the "headIconData" extra; it stays null when the
     * caller passes no bytes.
     */
    Bitmap headIconBitmap;
    Handler handler;
    /**
     * Three field tables: index 0 for general fields, 1 for "电话" fields, 2 for "IM" and "EMAIL"
     * fields. onResume looks them up and clears them on every resume.
     */
    LinearLayout[] tableLayouts;
    View.OnClickListener shareClickListener;
    View.OnClickListener callClickListener;
    View.OnClickListener chatClickListener;
    View.OnClickListener deleteClickListener;
    View.OnClickListener editClickListener;
    View.OnClickListener sendClickListener;
    View.OnClickListener copyClickListener;
    /**
     * Section containers, one per table; onResume hides a section whose table received no rows.
     */
    LinearLayout[] groupLayouts;
    LinearLayout[][] rowLayouts;
    TextView[][] labelViews;
    TextView[][] valueViews;
    /**
     * rowCounts[t] is both the number of rows in table t and the next free index in that table's
     * row arrays.
     */
    int[] rowCounts;
    LinearLayout tableLayout;
    /**
     * One listener instance is shared by the label, the value and the row layout of every row.
     */
    android.view.View.OnTouchListener touchListener;

    public PersonInfoActivity() {
        qrWidth = 400;
        qrHeight = 400;
        logoWidth = 50;
        logoHeight = 50;
        headIconBitmap = null;
        handler = new PersonPhotoHandler(this);
        tableLayouts = new LinearLayout[3];
        groupLayouts = new LinearLayout[3];
        // Each table starts with room for 16 rows, and addInfoRow grows these arrays when one
        // table needs more.
        rowLayouts = new LinearLayout[3][16];
        labelViews = new TextView[3][16];
        valueViews = new TextView[3][16];
        rowCounts = new int[3];
        tableLayout = null;
        touchListener = new PersonInfoTouchListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_person_info);


        // The intent extra is tried first and saved state second; both hold the string written by
        // person.toPath() in onSaveInstanceState.
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null && bundle1.containsKey("person"))
            person = AppDataManager.getPersonByPath(bundle1.getString("person"));
        if(person == null && bundle != null && bundle.containsKey("person"))
            person = AppDataManager.getPersonByPath(bundle.getString("person"));

        // Calling finish() inside onCreate makes Android skip onStart and onResume, so onResume
        // can rely on person being set.
        if (person == null) {
            Log.e("PersonInfoActivity", "onCreate person==0");
            finish();
        } else {
            Settings.getSetting("UserName");
            // nextInt(length) returns 0 to 2 for the three ids, so any of the backgrounds can be
            // chosen.
            Drawable drawable = getResources().getDrawable(pictureResIds[new Random().nextInt(pictureResIds.length)]);
            final RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll_person);

            photoView = (RoundCornerImageView) findViewById(R.id.imageViewPhoto);
            bottomLayout = (LinearLayout) findViewById(R.id.fragment_person_bottom_layout);
            callButtonLayout = (LinearLayout) findViewById(R.id.fragment_person_bottom_call);
            chatButtonLayout = (LinearLayout) findViewById(R.id.fragment_person_bottom_tochat);
            if (person.IsLocal()) //如果是本地联系人，底部应不显示拨号和开始对话模块。
                bottomLayout.setVisibility(View.GONE);

            callButtonLayout.setOnClickListener(new CallPrimaryNumberClickListener(this));
            chatButtonLayout.setOnClickListener(new StartChatClickListener(this));


            ll.setBackgroundDrawable(drawable);

                //init titlebar
                TitleBar titleBar = new TitleBar(this.getWindow().getDecorView());
                titleBar.leftClickListener = new FinishClickListener(this);
                titleBar.rightClickListener = new ContactActionClickListener(this);

                // For a non-local contact the right-hand title text is "存至本机" only when
                // notifications are enabled and empty otherwise; a local contact always gets
                // "编辑信息".
                String rTextStr = LCApplication.notificationsEnabled ? "存至本机" : "";
                if(person.IsLocal()) rTextStr = "编辑信息";

                titleBar.setTexts(person.Parent().name(), person.name(), rTextStr);

                // The photo is loaded on a new thread so that onCreate is not blocked.
                new Thread(new PhotoLoadRunnable(this, (byte) 0)).start();



        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {

        // This only fills person when onCreate did not already resolve it.
        if (person == null) {
            person = AppDataManager.getPersonByPath(bundle.getString("person"));
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // This assumes person is non-null; the saved path is what onCreate and
        // onRestoreInstanceState read back.
        bundle.putString("person", person.toPath());
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Local contacts get their details filled from the device contacts before the rows below
        // are built from person's fields.
        if (person.IsLocal())
            ContactsLoadTask.fillContactDetails(person);


        ((TextView) this.findViewById(R.id.pname)).setText(person.name());
        ImageButton btn = (ImageButton) this.findViewById(R.id.ib_qrcode);
            btn.setOnClickListener(new ShareQrClickListener(this));

        groupLayouts[0] = (LinearLayout) this.findViewById(R.id.layout_group1);
        groupLayouts[1] = (LinearLayout) this.findViewById(R.id.layout_group2);
        groupLayouts[2] = (LinearLayout) this.findViewById(R.id.layout_group3);

        // Each table is emptied and its count reset so that repeated resumes rebuild the rows
        // instead of appending duplicates. Old array entries are simply overwritten from index 0.
        this.tableLayouts[0] = (LinearLayout) this.findViewById(R.id.layout_table1);
            this.tableLayouts[0].removeAllViews();
        this.rowCounts[0] = 0;

        this.tableLayouts[1] = (LinearLayout) this.findViewById(R.id.layout_table2);
            this.tableLayouts[1].removeAllViews();
        this.rowCounts[1] = 0;

        this.tableLayouts[2] = (LinearLayout) this.findViewById(R.id.layout_table3);
            this.tableLayouts[2].removeAllViews();
        this.rowCounts[2] = 0;


        this.copyClickListener = new ShareQrImageClickListener(this);
        this.sendClickListener = new SendClickListener(this);
        this.editClickListener = new SendEmailClickListener(this);
        this.callClickListener = new CallNumberClickListener(this);
        this.chatClickListener = new SendCallBroadcastClickListener(this);
        this.deleteClickListener = new CopyPhoneNumberClickListener(this);
        this.shareClickListener = new SendSmsClickListener(this);


        ((TextView) this.findViewById(R.id.layout_g1title)).setText("人员信息");
        // A field whose name contains "部门" anywhere counts as the department, so no synthetic
        // department row is added.
        boolean isHasBuMen = false;
        for(int i = 0; i < person.fieldsSize(); i++){
        	TField f = person.Fields(i);
        	if(f.name().contains("部门")){
        		isHasBuMen = true;
        		break;
        	}
        }
        if(!isHasBuMen && !person.IsLocal()){
            //无部门字段，且不是本地联系人
        	TPerson p = person;
        	String buMen = "";
        	// The loop walks up the tree, prepending "-" and the parent's name, and stops when the
        	// parent or grandparent is "全部单位". For person→A→B→C→全部单位 it builds "-A", then "-B-A",
        	// then stops at B; the top unit C is left out.
        	while(true){
        		if(p.Parent().name().equals("全部单位")){
        			break;
        		}else if(p.Parent().Parent().name().equals("全部单位")){
        			break;
        		}else{
        			buMen = "-" + p.Parent().name() + buMen;
        			p = p.Parent();
        		}
        	}
        	// When the loop stopped at once (the parent or grandparent is "全部单位"), the parent's
        	// own name is used; otherwise the leading "-" is stripped, turning "-B-A" into "B-A".
        	if(ChatTextUtils.isBlank(buMen)){
        		buMen = p.Parent().name();
        	}else{
        		buMen = buMen.substring(1, buMen.length());
        	}
            // A new TField is made only so that the row's views carry a field object as their tag,
            // like the rows built from real fields.
            addInfoRow(0, "部门:", buMen, new TField("部门",buMen,null));
        }
        // Internal keys (PY, id, sort_key, photo_id) are skipped. Each remaining field goes to the
        // phone, IM/email or general table, and is labelled with its attribute when it has one,
        // otherwise with its name.
        for (int i = 0; i < person.fieldsSize(); i++) {
            TField f = person.Fields(i);
            if (f.name().equals("PY") || f.name().equals("id") || f.name().equals("sort_key") || f.name().equals("photo_id"))
                continue;
            int table = 0;
            if (f.name().equals("电话"))
                table = 1;
            else if (f.name().equals("IM") || f.name().equals("EMAIL"))
                table = 2;
            if (f.attribute() != null)
                addInfoRow(table, f.attribute() + ":", f.value(), f);
            else {
                addInfoRow(table, f.name() + ":", f.value(),f);
            }
        }

        // A section stays visible only if at least one row was added to its table during this
        // resume.
        for (int i = 0; i < 3; i++) {
            if (rowCounts[i] == 0)
                groupLayouts[i].setVisibility(View.GONE);
        }
        // Image bytes passed by the caller take priority; otherwise the avatar is looked up from
        // the default phone number.
        byte[] bytes = getIntent().getByteArrayExtra("headIconData");
        if (bytes != null) {
            headIconBitmap = ImageHelper.decodeOrDefault(this.getApplicationContext(), bytes);
            photoView.setImageBitmap(headIconBitmap);
        } else {
            AvatarLoader.setAvatar(person.getDefaultPhoneNumber(), "", photoView, true);
        }
    }

    /**
     * Opens the system contact editor for the local contact id; an empty id does nothing, and a
     * non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    final void editContact() {
        String cid = person.getLocalId();
        if (!TextUtils.isEmpty(cid)) {
            long contactid = Integer.parseInt(cid);
            Intent i = new Intent(Intent.ACTION_EDIT);
            Uri uri = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, contactid);
            i.setData(uri);
            startActivity(i);
        }
    }

    /**
     * Starts the system insert-or-edit screen prefilled with the name, up to three phone numbers
     * and an email taken from the person's fields.
     */
    final void insertContact() {
        Intent i = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        i.setType("vnd.android.cursor.item/person");
        i.putExtra("name", person.name());

        int phoneCount = 0;
        for (int j = 0; j < person.fieldsSize(); j++) {
            TField tf = person.Fields(j);
            if (tf.name().equals("PY")
                    || tf.name().equals("sort_key"))
                continue;
            if (tf.name().equals("电话")) {
                // The first three "电话" fields go to PHONE, SECONDARY_PHONE and TERTIARY_PHONE; the
                // fourth and later ones are counted but dropped. Every put of PHONE_TYPE writes
                // the same key as mobile.
                switch (phoneCount) {
                    case 0:
                        i.putExtra(ContactsContract.Intents.Insert.PHONE, tf.value());
                        i.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        break;
                    case 1:
                        i.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, tf.value());
                        i.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        break;
                    case 2:
                        i.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, tf.value());
                        i.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        break;
                    default:
                        break;
                }
                phoneCount++;
            }
            else if (tf.name().equals("EMAIL")) {
                // Each EMAIL field overwrites the same extra, so only the last email field reaches
                // the contact app.
                i.putExtra(ContactsContract.Intents.Insert.EMAIL, tf.value());
                i.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,
                        ContactsContract.CommonDataKinds.Email.TYPE_WORK);
            }

        }
        startActivity(i);
    }

    /**
     * Appends a label/value row to a table and puts a 1px grey divider before every row except the
     * first. Rows are stored at index rowCounts[table] of the per-table arrays.
     */
    private void addInfoRow(int table, String label, String value, Object tag) {
        int row = rowCounts[table];
        // Row arrays double when full: adding row 16 grows all three arrays from 16 to 32 slots.
        // This cannot happen at row 0, because every array starts with 16 slots.
        if (row >= rowLayouts[table].length) {
            rowLayouts[table] = Arrays.copyOf(rowLayouts[table], row * 2);
            labelViews[table] = Arrays.copyOf(labelViews[table], row * 2);
            valueViews[table] = Arrays.copyOf(valueViews[table], row * 2);
        }
        LinearLayout layout = new LinearLayout(this);
        rowLayouts[table][row] = layout;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Before row n the table holds 2n-1 children (rows plus dividers), so index 2n-1 is the
        // end; for n=0 the index is -1, which also appends. The divider added below is inserted at
        // the same index, which pushes this row after it.
        tableLayouts[table].addView(layout, rowCounts[table] * 2 - 1, lp);

        TextView txtviewLabel = new TextView(this);
        labelViews[table][row] = txtviewLabel;
        txtviewLabel.setTextColor(Color.BLACK);
        txtviewLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        txtviewLabel.setSingleLine();
        txtviewLabel.setTag(tag);
        txtviewLabel.setText(label);
        txtviewLabel.setGravity(Gravity.CENTER_VERTICAL);
        int nWidth = this.getResources().getDimensionPixelSize(R.dimen.TableViewItemColumn1Width);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                nWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.topMargin = 5;
        lp2.bottomMargin = 5;
        layout.addView(txtviewLabel, 0, lp2);

        AutoMarqueeTextView marquee = new AutoMarqueeTextView(this);
        // The department value is not forced onto one line and has no repeat limit. Other values
        // are single-line and their marquee repeats 4 times.
        if (label.equals("部门:")) {
            valueViews[table][row] = marquee;
            marquee.setTextColor(Color.BLACK);
            marquee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            marquee.setTag(tag);
            marquee.setText(value);
            marquee.setEllipsize(TruncateAt.MARQUEE);
        } else {
            valueViews[table][row] = marquee;
            marquee.setTextColor(Color.BLACK);
            marquee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            marquee.setSingleLine();
            marquee.setTag(tag);
            marquee.setText(value);
            marquee.setMarqueeRepeatLimit(4);
            marquee.setEllipsize(TruncateAt.MARQUEE);
        }

        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp3.rightMargin =  5;
        lp3.topMargin = 5;
        lp3.bottomMargin = 5;
        layout.addView(marquee, 1, lp3);

        // Dividers go only between rows, so the first row of each table gets none. The divider's
        // view id is the index of the row it precedes.
        if (rowCounts[table] > 0) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lpImageView = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1);
            lpImageView.topMargin = 5;
            lpImageView.bottomMargin = 5;
            imageView.setLayoutParams(lpImageView);
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundColor(Color.LTGRAY);
            imageView.setId(rowCounts[table]);
            tableLayouts[table].addView(imageView, rowCounts[table] * 2 - 1, lpImageView);
        }

        txtviewLabel.setOnTouchListener(touchListener);
        marquee.setOnTouchListener(touchListener);
        layout.setOnTouchListener(touchListener);

        // The count is increased last, because the array index, the insertion index and the
        // divider check above all use the old count.
        rowCounts[table]++;
    }

    /**
     * Builds a MECARD string from the person's fields and renders it as a black-and-white QR
     * bitmap with the app icon pasted in a white box at its centre. It returns null if encoding
     * throws WriterException.
     */
    public final Bitmap createQrCodeBitmap() {
        Bitmap bitmap = null;
        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            String contentString;
            contentString = "MECARD:" ;
            contentString += "N:" + person.name() + ";";
            // ORG joins the grandparent and parent names with no separator, e.g. "XY" for
            // grandparent "X" and parent "Y".
            contentString += "ORG:" + person.Parent().Parent().name()+person.Parent().name() + ";";
            for (int i = 0; i < person.fieldsSize(); i++) {
                TField tfield = person.Fields(i);
                if (tfield.name().equals("PY")
                        || tfield.name().equals("sort_key"))
                    continue;
                // Known fields map to TIL, TEL and EMAIL, an IM field becomes NOTE with its
                // attribute, and any other field becomes NOTE with its name. For name 张三 with one
                // phone 123 the result is "MECARD:N:张三;ORG:XY;TEL:123;;".
                if (tfield.name().equals("职务"))
                    contentString += "TIL:" + tfield.value() + ";";
                else if (tfield.name().equals("电话"))
                    contentString += "TEL:" + tfield.value() + ";";
                else if (tfield.name().equals("EMAIL"))
                    contentString += "EMAIL:" + tfield.value() + ";";
                else if (tfield.name().equals("IM"))
                    contentString += "NOTE:" + tfield.attribute() + ":"
                            + tfield.value() + ";";
                else
                    contentString += "NOTE:" + tfield.name() + ":"
                            + tfield.value() + ";";
            }

            contentString += ";";
            if (contentString != null && !"".equals(contentString)
                    && contentString.length() > 0) {
                qrCodeWriter.encode(contentString,
                        BarcodeFormat.QR_CODE, qrWidth, qrHeight);

                // The UTF-8 hint makes the Chinese text encodable in the QR code.
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix bitMatrix = writer.encode(contentString, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
                int width = qrWidth;
                int height = qrHeight;
                int[] pixels = new int[width * height];
                // Modules are mapped to pixels in row-major order (index y*width+x): set modules
                // become opaque black and the rest opaque white.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (bitMatrix.get(x, y))
                            pixels[y * width + x] = 0xff000000;
                        else
                            pixels[y * width + x] = 0xffffffff;
                    }
                }
                Bitmap bmp = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                bmp.setPixels(pixels, 0, width, 0, 0, width, height);


                // The icon is scaled to exactly logoWidth x logoHeight, whatever its original size
                // or aspect ratio.
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                Matrix matrix1 = new Matrix();
                matrix1.setScale(
                        (float) (logoWidth) / (float) logo.getWidth(),
                        (float) (logoHeight) / (float) logo.getHeight());
                logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(),
                        logo.getHeight(), matrix1, false);
                bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bmp, 0, 0, null);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                // With a 400 QR and a 50 logo, the white box spans 175 to 235 on each axis, a 60px
                // square. The logo is drawn at 180 to 230, leaving a 5px margin on every side.
                canvas.drawRect((width - logoWidth)/2, (height - logoHeight)/2, (width - logoWidth)/2 + logoWidth + 10, (height - logoHeight)/2 + logoHeight + 10, paint);
                canvas.drawBitmap(logo, (width - logoWidth)/2 + 5, (height - logoHeight)/2 + 5, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a plain-text card, one "label:value" line per field; only PY is skipped here, unlike
     * in the QR builder. Phone and IM lines are labelled with the field's attribute.
     */
    public final String buildInfoText() {
        String info = "";
        info += "姓名:" + person.name() + "\n";
        info += "单位:" + person.Parent().Parent().name()+person.Parent().name() + "\n";
        for (int i = 0; i < person.fieldsSize(); i++) {
            TField tfield = person.Fields(i);
            if (tfield.name().equals("PY"))
                continue;
            if (tfield.name().equals("职务"))
                info += "职务:" + tfield.value() + "\n";
            else if (tfield.name().equals("电话"))
                info += tfield.attribute() + ":" + tfield.value() + "\n";
            else if (tfield.name().equals("IM"))
                info += tfield.attribute() + ":" + tfield.value() + "\n";
            else if (tfield.name().equals("EMAIL"))
                info += "邮箱:" + tfield.value() + "\n";
            else
                info += tfield.name() + ":" + tfield.value() + "\n";
        }
        return info;
    }



    /**
     * Both progress methods send the same broadcast action; a receiver tells show from close by
     * the "message" or "request" extra.
     */
    final void showProgress(String message) {
        Intent intent = new Intent("beldaren.action.SHOW_PROGRESS");
        intent.putExtra("message", message);
        sendBroadcast(intent);
    }

    final void closeProgress() {
        Intent intent = new Intent("beldaren.action.SHOW_PROGRESS");
        intent.putExtra("request", "close");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
