/*
 * Creates a new circle or shows and edits an existing one, depending on the "handle_flag" extra
 * read in onCreate. onCreate sets up the header and form, then setupMembers fills the member grid,
 * either from handles passed in the intent or through LoadMembersTask. In edit mode, member
 * changes are only recorded in addPersons and removePersons and the form edits in editingGroup.
 * The save button then runs one background job per kind of change. The right header button
 * switches between viewing and editing, and cancelling rolls the pending member lists back.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.PersonCallback;
import com.beldaren.cmcccontacts.View.CustomGridView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.GroupService;

import java.util.ArrayList;
import java.util.Iterator;

public class LCGroupEditUI
  extends BaseThemeActivity
  implements View.OnClickListener, PersonCallback
{
  /**
   * Ten preset avatars, indexed by avatarIndex - 1 in fillGroupInfo, so an index of 1 to 10 maps
   * to entries 0 to 9; the same array feeds the avatar picker dialog.
   */
  public static int[] groupAvatarIds = { R.drawable.group_default_avater_1, R.drawable.group_default_avater_2, R.drawable.group_default_avater_3, R.drawable.group_default_avater_4, R.drawable.group_default_avater_5, R.drawable.group_default_avater_6, R.drawable.group_default_avater_7, R.drawable.group_default_avater_8, R.drawable.group_default_avater_9, R.drawable.group_default_avater_10 };
  private Intent intent;
  private CustomGridView memberGrid;
  private Button confirmButton;
  private Button deleteButton;
  private Button leftButton;
  private Button quitButton;
  private Button rightButton;
  private Button saveButton;
  private TextView titleView;
  private TableRow headPortraitRow;
  private TableRow groupZoneRow;
  private ImageView headArrow;
  private ImageView zoneArrow;
  MemberGridAdapter memberAdapter;
  private AlertDialog pickerDialog;
  Handler handler = new GroupEditHandler(this);
  private LayoutInflater inflater;
  AnimationDrawable loadingAnimation;
  View loadingView;
  
  int mode = 1;
  
  RoundCornerImageView headPortraitView;
  
  TextView groupZoneView;
  
  /**
   * Working copy of group made in onCreate; the save handler compares it with group to decide
   * whether the base info changed.
   */
  MessageRecord editingGroup = null;
  
  EditText groupNameInput;
  
  EditText groupIntroInput;
  
  ProgressDialog progressDialog;
  
  ArrayList members = new ArrayList();
  
  ArrayList originalMembers = new ArrayList();
  
  /**
   * Members added since the last save, kept alongside members so a save can send only the
   * difference and a cancel can undo it.
   */
  ArrayList addPersons = new ArrayList();
  
  /**
   * Members removed since the last save; onPerson moves people here, and cancelling puts them back
   * into members.
   */
  ArrayList removePersons = new ArrayList();
  
  /**
   * Set by every save, delete and quit path; onKeyDown reads it to refuse the back key while the
   * progress dialog is up.
   */
  boolean saving = false;
  
  private LoadMembersTask loadTask;
  
  private GroupEditMode editMode = GroupEditMode.EDIT;
  
  int avatarIndex = R.drawable.group_default_avatar;
  
  public String[] defaultAvatarNames = { "默认头像1", "默认头像2", "默认头像3", "默认头像4", "默认头像5", "默认头像6", "默认头像7", "默认头像8", "默认头像9", "默认头像10" };
  
  public int[] avatarNumbers = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
  
  MessageRecord group = null;
  
  AlertDialog dialog = null;
  
  /**
   * Points at whichever of deleteButton or quitButton the current user sees, so toggleEditMode can
   * hide it while editing; it stays null when creating a circle.
   */
  private Button quitOrDeleteButton = null;
  
  private final int defaultFlag = 0;
  
  int handleFlag = -1;
  
  /**
   * Copies name, status and extra from the working copy into group; body is not copied here.
   */
  protected final void applyEditsToGroup()
  {
    this.group.setName(this.editingGroup.getName());
    this.group.setStatus(this.editingGroup.getStatus());
    this.group.setExtra(this.editingGroup.getExtra());
  }
  
  /**
   * Shares its setup with saveGroup, the progress dialog and the saving flag, but passes 0 and 3
   * to QuitGroupRunnable where saveGroup passes 1 and 2.
   */
  protected final void deleteGroup()
  {
    this.saving = true;
    if ((this.progressDialog != null) && (!this.progressDialog.isShowing())) {
      this.progressDialog.show();
    }
    new Thread(new QuitGroupRunnable(this, 0, 3)).start();
  }
  
  /**
   * Linear scan that matches people by default phone number, ignoring case, rather than by object
   * identity.
   */
  private boolean containsMember(TPerson paramTPerson)
  {
    boolean bool1 = false;
    Iterator localIterator = this.members.iterator();
    while (localIterator.hasNext())
    {
      TPerson localTPerson = (TPerson)localIterator.next();
      if (localTPerson.getDefaultPhoneNumber().equalsIgnoreCase(paramTPerson.getDefaultPhoneNumber()))
      {
        boolean bool2 = true;
        bool1 = bool2;
        break;
      }
    }
    return bool1;
  }
  
  /**
   * Flips between view and edit state, and callers read editMode before calling it to learn which
   * way it went. Leaving edit mode also reloads originalMembers from the locally stored group
   * users.
   */
  final void toggleEditMode()
  {
    switch (this.editMode)
    {
    case EDIT: 
      this.rightButton.setText("取消");
      this.headPortraitRow.setClickable(true);
      this.groupZoneRow.setClickable(true);
      this.headArrow.setVisibility(View.VISIBLE);
      this.zoneArrow.setVisibility(View.VISIBLE);
      this.groupIntroInput.setEnabled(true);
      this.saveButton.setVisibility(View.VISIBLE);
      this.editMode = GroupEditMode.SAVE;
      if (this.quitOrDeleteButton != null) {
        this.quitOrDeleteButton.setVisibility(View.GONE);
      }
      this.memberAdapter.setEditMode(true);
      break;
    case SAVE: 
      this.rightButton.setText("编辑");
      this.headPortraitRow.setClickable(false);
      this.groupZoneRow.setClickable(false);
      this.headArrow.setVisibility(View.GONE);
      this.zoneArrow.setVisibility(View.GONE);
      this.groupIntroInput.setEnabled(false);
      this.saveButton.setVisibility(View.GONE);
      this.editMode = GroupEditMode.EDIT;
      if (this.quitOrDeleteButton != null) {
        this.quitOrDeleteButton.setVisibility(View.VISIBLE);
      }
      this.memberAdapter.setEditMode(false);
      // Clears any per-item delete state in the adapter so the grid returns to plain view.
      this.memberAdapter.resetDeleteMode();
      this.originalMembers.clear();
      this.originalMembers.addAll(GroupService.getLocalGroupUsers(this.group.getId()));
      this.memberAdapter.notifyDataSetChanged();
      break;
    default: 
      break;
    }
  }
  
  final void dismissPicker()
  {
    if ((this.pickerDialog != null) && (this.pickerDialog.isShowing())) {
      this.pickerDialog.dismiss();
    }
  }
  
  /**
   * Fills the form from group, not from editingGroup. The name field holds the avatar number: "3"
   * shows groupAvatarIds[2], -2 shows the default avatar, and -1 leaves the image as it is. A name
   * that is not a number makes parseInt throw.
   */
  private void fillGroupInfo()
  {
    this.groupNameInput.setText(this.group.getBody());
    this.groupIntroInput.setText(this.group.getExtra());
    this.avatarIndex = Integer.parseInt(this.group.getName());
    if (this.avatarIndex == -2) {
      this.headPortraitView.setImageResource(R.drawable.group_default_avatar);
    } else if (this.avatarIndex != -1) {
      this.headPortraitView.setImageResource(groupAvatarIds[(this.avatarIndex - 1)]);
    }
  }
  
  /**
   * Joins members' default numbers with "|". For numbers a and b the builder holds " a|b|", the
   * trailing bar is dropped and trim gives "a|b". With no members, " " becomes "".
   */
  public final String getMemberPhoneNumbers()
  {
    if (this.members != null)
    {
      StringBuilder localStringBuilder = new StringBuilder(" ");
      Iterator localIterator = this.members.iterator();
      while (localIterator.hasNext())
      {
        TPerson localTPerson = (TPerson)localIterator.next();
        localStringBuilder.append(localTPerson.getDefaultPhoneNumber()).append("|");
      }
      localStringBuilder.deleteCharAt(localStringBuilder.length() - 1);
      return localStringBuilder.toString().trim();
    }
    return null;
  }
  
  /**
   * Same steps as deleteGroup but with other arguments to QuitGroupRunnable; the progress dialog
   * exists only after setupMembers has run.
   */
  protected final void saveGroup()
  {
    this.saving = true;
    if ((this.progressDialog != null) && (!this.progressDialog.isShowing())) {
      this.progressDialog.show();
    }
    new Thread(new QuitGroupRunnable(this, 1, 2)).start();
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // A result code of 0, which is RESULT_CANCELED, or missing data leaves the members untouched.
    if ((paramInt2 != 0) && (paramIntent != null))
    {
      // Request code 0 is the member picker started by onEmpty.
      if (paramInt1 == 0)
      {
        int[] arrayOfInt = paramIntent.getIntArrayExtra("selectedItems");
        String str1 = "选择群成员之前的数量+" + this.members.size();
        // members is emptied before the returned handles are re-added, so containsMember only
        // filters repeats within the returned selection; each person kept there also goes into
        // addPersons.
        this.members.clear();
        String str2 = "members.clear()+" + this.members.size();
        this.addPersons.clear();
        String str3 = "addPersons.clear()+" + this.addPersons.size();
        int i1 = arrayOfInt.length;
        for (int i2 = 0; i2 < i1; i2++)
        {
          TPerson localTPerson = new TPerson(arrayOfInt[i2]);
          if (!containsMember(localTPerson))
          {
            this.members.add(localTPerson);
            this.addPersons.add(localTPerson);
          }
        }
        String str4 = "返回来处理后+" + this.members.size();
        String str5 = "返回来处理后addPersons+" + this.addPersons.size();
        refreshMembers();
      }
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
  }
  
  /**
   * Hands the adapter the same members list and redraws the grid.
   */
  final void refreshMembers()
  {
    if (this.members != null)
    {
      this.memberAdapter.setItems(this.members);
      this.memberAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Opens the contact picker with the current members' handles as preselected items. It refuses
   * once the circle has 100 members, which is the same cap passed as maxSelectedNumber.
   */
  @Override
  public final void onEmpty()
  {
    if ((this.members != null) && (this.members.size() >= 100))
    {
      Toast.makeText(this, "圈子人数已达最大限制100人", Toast.LENGTH_SHORT).show();
      return;
    }
    this.intent.putExtra("title", "选择组员");
    this.intent.putExtra("maxSelectedNumber", 100);
    this.intent.putExtra("rootCandidates", ContactGroups.collectHandles(false));
    this.intent.putExtra("mustBeInOneComapny", true);
    this.intent.putExtra("mustHaveLongNumber", true);
    int[] arrayOfInt = new int[this.members.size()];
    for (int i1 = 0; i1 < this.members.size(); i1++) {
      arrayOfInt[i1] = ((TPerson)this.members.get(i1)).getHandle();
    }
    this.intent.putExtra("selectedItems", arrayOfInt);
    this.intent.putExtra("select_mode", 1);
    this.intent.setClass(this, ContactsSelectActivity.class);
    startActivityForResult(this.intent, 0);
  }
  
  @Override
  public final void onPerson(TPerson paramTPerson)
  {
    // Refuses to remove the last remaining member, and then refuses to remove the signed-in user,
    // matched by the "UserName" setting against the default phone number.
    if (this.members.size() == 1)
    {
      Toast.makeText(this, "至少保留一个圈子成员", Toast.LENGTH_SHORT).show();
      return;
    }
    if ((paramTPerson != null) && (paramTPerson.getDefaultPhoneNumber().equalsIgnoreCase(Settings.getSetting("UserName"))))
    {
      Toast.makeText(this, "不能删除自己", Toast.LENGTH_SHORT).show();
      return;
    }
    // The removal is recorded as pending, and a person added earlier in this session is also
    // dropped from addPersons.
    this.members.remove(paramTPerson);
    this.addPersons.remove(paramTPerson);
    this.removePersons.add(paramTPerson);
    this.memberAdapter.setItems(this.members);
    this.memberAdapter.notifyDataSetChanged();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    super.setContentView(R.layout.activity_create_group_ui);
    this.intent = getIntent();
    this.handleFlag = this.intent.getIntExtra("handle_flag", -1);
    this.leftButton = ((Button)findViewById(R.id.iphone_header_left_button));
    this.rightButton = ((Button)findViewById(R.id.iphone_header_right_button));
    this.titleView = ((TextView)findViewById(R.id.iphone_header_title));
    this.memberGrid = ((CustomGridView)findViewById(R.id.group_edit_members));
    this.confirmButton = ((Button)findViewById(R.id.create_group_confirm));
    this.deleteButton = ((Button)findViewById(R.id.create_group_delete));
    this.quitButton = ((Button)findViewById(R.id.create_group_quit));
    this.saveButton = ((Button)findViewById(R.id.create_group_save));
    this.headArrow = ((ImageView)findViewById(R.id.create_group_head_arrow));
    this.zoneArrow = ((ImageView)findViewById(R.id.create_group_zone_arrow));
    this.loadingView = findViewById(R.id.activity_welcome_loading);
    this.loadingAnimation = ((AnimationDrawable)this.loadingView.getBackground());
    this.headPortraitRow = ((TableRow)findViewById(R.id.set_head_portrait));
    this.headPortraitView = ((RoundCornerImageView)findViewById(R.id.head_portrait));
    this.groupZoneRow = ((TableRow)findViewById(R.id.set_group_zone));
    this.groupZoneView = ((TextView)findViewById(R.id.group_zone));
    this.groupNameInput = ((EditText)findViewById(R.id.group_name));
    this.groupIntroInput = ((EditText)findViewById(R.id.group_introduce));
    this.leftButton.setOnClickListener(this);
    this.confirmButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    this.quitButton.setOnClickListener(this);
    this.groupZoneRow.setOnClickListener(this);
    this.headPortraitRow.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);
    this.saveButton.setVisibility(View.GONE);
    this.memberGrid.setSelector(new ColorDrawable(0));
    // 15: create a new group, 16: show an existing group
    switch (this.handleFlag)
    {
    case 15: 
      this.titleView.setText("创建圈子");
      this.rightButton.setVisibility(View.GONE);
      this.deleteButton.setVisibility(View.GONE);
      this.confirmButton.setVisibility(View.VISIBLE);
      this.headArrow.setVisibility(View.VISIBLE);
      this.zoneArrow.setVisibility(View.VISIBLE);
      this.quitButton.setVisibility(View.GONE);
      this.headPortraitRow.setClickable(true);
      this.groupZoneRow.setClickable(true);
      this.rightButton.setOnClickListener(this);
      break;
    case 16: 
      // The signed-in user counts as the owner when "UserName" equals the group's subject; only
      // the owner gets the edit and dissolve buttons, and everyone else gets quit.
      this.group = ((MessageRecord)this.intent.getSerializableExtra("group"));
      this.editingGroup = MessageRecord.copyOf(this.group);
      this.titleView.setText(this.group.getBody());
      if (Settings.getSetting("UserName").equals(this.group.getSubject()))
      {
        this.rightButton.setVisibility(View.VISIBLE);
        this.deleteButton.setVisibility(View.VISIBLE);
        this.quitOrDeleteButton = this.deleteButton;
        this.quitButton.setVisibility(View.GONE);
      }
      else
      {
        this.rightButton.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
        this.quitButton.setVisibility(View.VISIBLE);
        this.quitOrDeleteButton = this.quitButton;
      }
      this.confirmButton.setVisibility(View.GONE);
      this.headArrow.setVisibility(View.GONE);
      this.zoneArrow.setVisibility(View.GONE);
      this.rightButton.setText("编辑");
      this.groupNameInput.setEnabled(false);
      this.groupIntroInput.setEnabled(false);
      this.headPortraitRow.setClickable(false);
      this.groupZoneRow.setClickable(false);
      fillGroupInfo();
      this.rightButton.setOnClickListener(this);
      break;
    default: 
      // An unknown flag finishes the activity, but setupMembers below still runs and takes its
      // default branch.
      finish();
      break;
    }
    setupMembers();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    // Key code 4 is KEYCODE_BACK; the key is consumed either way, so the system never handles back
    // itself.
    if (paramInt == 4)
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()) && (this.saving))
      {
        Toast.makeText(LCApplication.appContext, "正在修改圈子信息,暂时无法退出！", Toast.LENGTH_SHORT).show();
      }
      else
      {
        setResult(0);
        finish();
      }
    }
    else {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.iphone_header_left_button: 
      setResult(0);
      finish();
      break;
    case R.id.set_head_portrait: 
      dismissPicker();
      this.pickerDialog = DialogUtils.createIconListDialog(this, "选择图片", groupAvatarIds, this.defaultAvatarNames, new AvatarPickListener(this), this.screenWidth);
      break;
    case R.id.set_group_zone: 
      dismissPicker();
      this.pickerDialog = DialogUtils.createListDialog(this, "设置圈子", new String[] { "工作圈", "生活圈" }, new GroupTypeSelectListener(this), this.screenWidth);
      break;
    // Both the name and the introduction must be non-empty before CreateGroupTask is started.
    case R.id.create_group_confirm: 
      if (TextUtils.isEmpty(this.groupNameInput.getText()))
      {
        Toast.makeText(this, "圈子名称不能为空", Toast.LENGTH_SHORT).show();
        this.groupNameInput.requestFocus();
        break;
      }
      if (TextUtils.isEmpty(this.groupIntroInput.getText()))
      {
        Toast.makeText(this, "圈子介绍不能为空", Toast.LENGTH_SHORT).show();
        this.groupIntroInput.requestFocus();
        break;
      }
      new CreateGroupTask(this, (byte)0).execute(new Void[0]);
      break;
    case R.id.create_group_save: 
      // The three jobs below are queued separately, so any mix of base-info, add and remove
      // changes can be sent at once.
      this.saving = true;
      if ((this.progressDialog != null) && (!this.progressDialog.isShowing())) {
        this.progressDialog.show();
      }
      this.editingGroup.setBody(this.groupNameInput.getText().toString());
      this.editingGroup.setExtra(this.groupIntroInput.getText().toString());
      int i1;
      // Base info counts as unchanged only if name, which holds the avatar number, status and
      // extra all match. Body is not compared, so a renamed circle with nothing else changed
      // queues no base-info job.
      if ((this.group.getName().equalsIgnoreCase(this.editingGroup.getName())) && (this.group.getStatus() == this.editingGroup.getStatus()) && (this.group.getExtra().equals(this.editingGroup.getExtra()))) {
        i1 = 0;
      } else {
        i1 = 1;
      }
      if (i1 != 0) {
        BackgroundExecutor.execute(new FetchGroupInfoRunnable(this, (byte)0));
      }
      if (this.addPersons.size() != 0) {
        BackgroundExecutor.execute(new AddMembersRunnable(this, (byte)0));
      }
      if (this.removePersons.size() != 0) {
        BackgroundExecutor.execute(new KickMembersRunnable(this, (byte)0));
      }
      break;
    case R.id.create_group_delete: 
      this.dialog = DialogUtils.createConfirmDialog(this, "警告", "取消", "确定", "确定解散该圈子吗？", new ConfirmDismissListener2(this), new DismissListener(this), this.screenWidth);
      break;
    case R.id.create_group_quit: 
      this.dialog = DialogUtils.createConfirmDialog(this, "警告", "取消", "确定", "确定退出该圈子吗？", new SaveDismissListener(this), new CancelDismissListener2(this), this.screenWidth);
      break;
    case R.id.iphone_header_right_button: 
    {
      // Read before toggleEditMode, because that call flips editMode; SAVE here means the user is
      // leaving edit mode, which is a cancel.
      boolean cancelling = this.editMode == GroupEditMode.SAVE;
      toggleEditMode();
      if (cancelling) {
        // 取消 drops the pending member edits, so the next save sends none of them.
        this.members.removeAll(this.addPersons);
        this.members.addAll(this.removePersons);
        this.addPersons.clear();
        this.removePersons.clear();
        refreshMembers();
      }
      // Reloads the fields from group in both directions, which discards any text typed during the
      // edit.
      fillGroupInfo();
      break;
    }
    default: 
      break;
    }
  }
  
  /**
   * Must run after the views are bound in onCreate. It also creates progressDialog, so the save
   * and delete paths, which check it for null, only show progress after this point.
   */
  final void setupMembers()
  {
    this.inflater = LayoutInflater.from(this);
    this.memberAdapter = new MemberGridAdapter(this, this, this);
    this.memberGrid.setAdapter(this.memberAdapter);
    switch (this.handleFlag)
    {
    case 15: 
      Bundle localBundle = getIntent().getExtras();
      // When creating, the members chosen in the list screen arrive as contact handles under
      // "selectedItems".
      if (localBundle.containsKey("selectedItems"))
      {
        this.members.clear();
        int[] arrayOfInt = localBundle.getIntArray("selectedItems");
        for (int i1 = 0; i1 < arrayOfInt.length; i1++) {
          this.members.add(new TPerson(arrayOfInt[i1]));
        }
      }
      this.memberAdapter.setHeaderMode(true);
      this.memberAdapter.setEditMode(true);
      refreshMembers();
      break;
    case 16: 
      this.loadTask = new LoadMembersTask(this);
      this.loadTask.execute(new Void[0]);
      // Only the owner's grid gets header mode; other members see the list without it.
      if (Settings.getSetting("UserName").equals(this.group.getSubject())) {
        this.memberAdapter.setHeaderMode(true);
      } else {
        this.memberAdapter.setHeaderMode(false);
      }
      break;
    default: 
      break;
    }
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setMessage("正在处理中...");
  }
}
