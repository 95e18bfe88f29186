/*
 * Builds a single-row view that shows up to six supporters' names and a like-count label, and
 * opens a person page when a name is tapped. getView inflates the row, fills a SupportViewHolder,
 * shortens names and sets visibility by how many entries the list holds, then attaches one
 * listener per slot. Each listener reads its fixed index from the adapter's items and headUrl
 * fields, which is why those two are package-visible, and calls openFriendPerson, which checks the
 * network before starting FriendPersonUI.
 */
package com.beldaren.friend.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.friend.bean.FriendPerson;
import com.beldaren.friend.ui.FriendPersonUI;
import com.beldaren.friend.util.FriendUtils;

import java.util.List;

public final class FriendSupportAdapter extends BaseAdapter {

  /**
   * Passed to every person page as headUrl; the same value is sent whichever supporter is tapped.
   */
  String headUrl;

  /**
   * Raw list expected to hold FriendPerson entries, since getView and every listener cast each
   * element to that type.
   */
  List items;

  private Context context;

  /**
   * 点赞数量
   */
  private String likeCount;

  private LayoutInflater inflater;

  public FriendSupportAdapter(List items, String headUrl, String likeCount, Context context) {
    // Looks up the inflater by its service name string, the same key as
    // Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
    this.items = items;
    this.headUrl=headUrl;
    this.likeCount=likeCount;
    this.context = context;
  }

  /**
   * Fixed at one row: all supporters are shown inside that single row rather than one row each.
   */
  public final int getCount() {
    return 1;
  }

  /**
   * Returns the supporter at position; with getCount fixed at 1 the list asks only for position 0.
   */
  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  /**
   * Shows a toast and opens nothing when FriendUtils reports no network; otherwise puts the five
   * values into the intent as extras keyed by their own names and starts FriendPersonUI from the
   * adapter's context.
   */
  public final void openFriendPerson(String phoneNumber, String headUrl, String unitId, String unitName,
      String trueName) {
    boolean Api = FriendUtils.isNetworkAvailable(context);

    if(!Api) {
      LCApplication.showToast("数据获取失败，请检查网络！");
    } else {
      Intent intent=new Intent(context, FriendPersonUI.class);
      intent.putExtra("phoneNumber", phoneNumber);
      intent.putExtra("headUrl", headUrl);
      intent.putExtra("unitId", unitId);
      intent.putExtra("unitName", unitName);
      intent.putExtra("trueName", trueName);
      context.startActivity(intent);
    }
  }

  public final View getView(int position, View convertView, ViewGroup par) {
    // Inflates a new row on every call without reusing convertView, then builds a fresh holder for
    // it.
    View itemView = inflater.inflate(R.layout.friend_circle_support, null);
    SupportViewHolder holder = new SupportViewHolder(this);
    holder.firstName=((android.widget.TextView)itemView.findViewById(R.id.friend_circle_support_one));
    holder.secondName=((android.widget.TextView)itemView.findViewById(R.id.friend_circle_support_two));
    holder.thirdName=((android.widget.TextView)itemView.findViewById(R.id.friend_circle_support_three));
    holder.fourthName=((android.widget.TextView)itemView.findViewById(R.id.friend_circle_support_foure));
    holder.fifthName=((android.widget.TextView)itemView.findViewById(R.id.friend_circle_support_five));
    holder.sixthName=((android.widget.TextView)itemView.findViewById(R.id.friend_circle_support_six));
    holder.firstNameAlt=((android.widget.TextView)itemView.findViewById(R.id.friend_circle_support_one1));
    holder.likeText=((android.widget.TextView)itemView.findViewById(R.id.friend_circle_support_seven));

    // With a null list the slots keep their layout defaults and the like label is not touched, yet
    // listeners are still attached below.
    if (items != null) {
      int itemCount = items.size();
      // Index 0 is read without a size check, so a non-null list must hold at least one entry; a
      // null true name hides the first slot instead of shortening it.
      if (((FriendPerson) items.get(0)).getTrueName() != null) {
        String name;
        // A lone supporter forces likeCount to "1", replacing whatever the constructor received.
        if (itemCount == 1) {
          likeCount = "1";
        }
        holder.firstName.setVisibility(View.VISIBLE);
        name = ((FriendPerson) items.get(0)).getTrueName();
        // Names longer than three characters are cut to three plus "...", e.g. "abcdef" becomes
        // "abc..."; names of three or fewer stay whole.
        if (name.length() > 3) {
          name = name.substring(0, 3) + "...";
        }
        holder.firstName.setText(name);
      } else {
        holder.firstName.setVisibility(View.GONE);
      }

      String name;
      // Counts of 2 to 5 fill that many slots and six or more fill all six; slots not set here keep
      // their layout visibility.
      if (itemCount == 2) {
        // Slots after the first do not check for a null true name, so each such entry needs one.
        name = ((FriendPerson) items.get(1)).getTrueName();
        if (name.length() > 3) {
          name = name.substring(0, 3) + "...";
        }
        holder.secondName.setVisibility(View.VISIBLE);
        holder.secondName.setText(name);
      } else if (itemCount == 3) {
        name = ((FriendPerson) items.get(1)).getTrueName();
        if (name.length() > 3) {
          name = name.substring(0, 3) + "...";
        }
        String name2 = ((FriendPerson) items.get(2)).getTrueName();
        if (name2.length() > 3) {
          name2 = name2.substring(0, 3) + "...";
        }

        holder.secondName.setVisibility(View.VISIBLE);
        holder.secondName.setText(name);

        holder.thirdName.setVisibility(View.VISIBLE);
        holder.thirdName.setText(name2);
      } else if (itemCount == 4) {
        name = ((FriendPerson) items.get(1)).getTrueName();
        if (name.length() > 3) {
          name = name.substring(0, 3) + "...";
        }

        String name2 = ((FriendPerson) items.get(2)).getTrueName();
        if (name2.length() > 3) {
          name2 = name2.substring(0, 3) + "...";
        }

        String name3 = ((FriendPerson) items.get(3)).getTrueName();
        if (name3.length() > 3) {
          name3 = name3.substring(0, 3) + "...";
        }

        holder.secondName.setVisibility(View.VISIBLE);
        holder.secondName.setText(name);

        holder.thirdName.setVisibility(View.VISIBLE);
        holder.thirdName.setText(name2);
        holder.fourthName.setVisibility(View.VISIBLE);
        holder.fourthName.setText(name3);
      } else if (itemCount == 5) {
        name = ((FriendPerson) items.get(1)).getTrueName();
        if (name.length() > 3) {
          name = name.substring(0, 3) + "...";
        }

        String name2 = ((FriendPerson) items.get(2)).getTrueName();
        if (name2.length() > 3) {
          name2 = name2.substring(0, 3) + "...";
        }

        String name3 = ((FriendPerson) items.get(3)).getTrueName();
        if (name3.length() > 3) {
          name3 = name3.substring(0, 3) + "...";
        }

        String name4 = ((FriendPerson) items.get(4)).getTrueName();
        if (name4.length() > 3) {
          name4 = name4.substring(0, 3) + "...";
        }

        holder.secondName.setVisibility(View.VISIBLE);
        holder.secondName.setText(name);

        holder.thirdName.setVisibility(View.VISIBLE);
        holder.thirdName.setText(name2);
        holder.fourthName.setVisibility(View.VISIBLE);
        holder.fourthName.setText(name3);
        holder.fifthName.setVisibility(View.VISIBLE);
        holder.fifthName.setText(name4);
      } else if (itemCount >= 6) {
        // Entries past index 5 are never shown; with eight supporters only indices 0 to 5 get
        // slots.
        name = ((FriendPerson) items.get(1)).getTrueName();
        if (name.length() > 3) {
          name = name.substring(0, 3) + "...";
        }

        String name2 = ((FriendPerson) items.get(2)).getTrueName();
        if (name2.length() > 3) {
          name2 = name2.substring(0, 3) + "...";
        }

        String name3 = ((FriendPerson) items.get(3)).getTrueName();
        if (name3.length() > 3) {
          name3 = name3.substring(0, 3) + "...";
        }

        String name4 = ((FriendPerson) items.get(4)).getTrueName();
        if (name4.length() > 3) {
          name4 = name4.substring(0, 3) + "...";
        }

        String name5 = ((FriendPerson) items.get(5)).getTrueName();
        if (name5.length() > 3) {
          name5 = name5.substring(0, 3) + "...";
        }
        holder.secondName.setVisibility(View.VISIBLE);
        holder.secondName.setText(name);

        holder.thirdName.setVisibility(View.VISIBLE);
        holder.thirdName.setText(name2);
        holder.fourthName.setVisibility(View.VISIBLE);
        holder.fourthName.setText(name3);
        holder.fifthName.setVisibility(View.VISIBLE);
        holder.fifthName.setText(name4);
        holder.sixthName.setVisibility(View.VISIBLE);
        holder.sixthName.setText(name5);
      }

      // likeCount must parse as an integer; at 4 or more the label is shown with the count inside
      // its fixed text, while 3 or less hides it.
      if (Integer.parseInt(likeCount) >= 4) {
        holder.likeText.setVisibility(View.VISIBLE);
        holder.likeText.setText("等" + likeCount + "人觉得很赞");
      } else {
        holder.likeText.setVisibility(View.GONE);
      }
    }

    // Listeners go on all six slots even when fewer are filled; each reads its fixed index from
    // items only when tapped.
    holder.firstName.setOnClickListener(new FirstSupportClickListener(this));
    holder.secondName.setOnClickListener(new SecondSupportClickListener(this));
    holder.thirdName.setOnClickListener(new ThirdSupportClickListener(this));
    holder.fourthName.setOnClickListener(new FourthSupportClickListener(this));
    holder.fifthName.setOnClickListener(new FifthSupportClickListener(this));
    holder.sixthName.setOnClickListener(new SixthSupportClickListener(this));



    // Tagging the holder lets callers fetch the slot views from the row later.
    itemView.setTag(holder);

    return itemView;
  }
}
