/*
 * Progress dialog built on SizedDialog, with a title, a progress view, a message and an optional
 * positive button. The factory passes the width and the progress layout on to SizedDialog. After
 * construction, callers fill the views through the setters, each of which handles empty input so
 * the title and button label are never blank.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

public final class CustomProgressDialog extends SizedDialog
{
  private RoundedProgressView progressBar;
  private TextView messageView;
  private Button positiveButton;
  private TextView titleView;

  private CustomProgressDialog(Context paramContext, int paramInt)
  {
    // paramInt is the width that SizedDialog sizes the window from.
    super(paramContext, paramInt, R.layout.custom_progress_dialog_layout);
    initViews();
  }

  public static CustomProgressDialog create(Context paramContext, int paramInt)
  {
    return new CustomProgressDialog(paramContext, paramInt);
  }

  public final void setMessage(String paramString)
  {
    // Empty text hides the view; a non-empty message shows it again.
    if (TextUtils.isEmpty(paramString))
      this.messageView.setVisibility(View.GONE);
    else
      this.messageView.setVisibility(View.VISIBLE);
    this.messageView.setText(paramString);
  }

  /**
   * A null listener hides the button, so the button only appears once a listener is passed.
   */
  public final void setPositiveListener(View.OnClickListener paramOnClickListener)
  {
    if (paramOnClickListener != null)
    {
      this.positiveButton.setVisibility(View.VISIBLE);
      this.positiveButton.setOnClickListener(paramOnClickListener);
      return;
    }
    this.positiveButton.setVisibility(View.GONE);
  }

  public final void setPositiveText(String paramString)
  {
    // Null or empty text falls back to a built-in default label.
    if (TextUtils.isEmpty(paramString))
      paramString = "确定";
    this.positiveButton.setText(paramString);
  }

  public final void setProgress(int paramInt)
  {
    // Clamps the value into 0..100 before passing it on: -5 becomes 0, 150 becomes 100 and 42
    // stays 42.
    int i = 0;
    if (paramInt >= 0)
      i = paramInt;
    int j = 100;
    if (i <= j)
      j = i;
    this.progressBar.setProgress(j);
  }

  public final void setTitle(String paramString)
  {
    // Null or empty text falls back to a built-in default title.
    if (TextUtils.isEmpty(paramString))
      paramString = "移动集团号簿";
    this.titleView.setText(paramString);
  }

  @Override
  public final void initViews()
  {
    // SizedDialog's constructor calls this right after setContentView, so these lookups find the
    // inflated layout. Every setter depends on these fields being set.
    this.titleView = ((TextView)findViewById(R.id.custom_progress_dialog_title));
    this.progressBar = ((RoundedProgressView)findViewById(R.id.custom_progress_dialog_pgb));
    this.messageView = ((TextView)findViewById(R.id.custom_progress_dialog_message));
    this.positiveButton = ((Button)findViewById(R.id.custom_progress_dialog_positiveButton));
  }
}
