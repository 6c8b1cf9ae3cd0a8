/*
 * Builds a dialog that lists members through a MemberAdapter and shows it anchored to the bottom
 * of the screen at full width, with optional action buttons and an add-member entry. Builder
 * collects the title, listeners, adapter and button settings into a MemberDialogView. The private
 * constructor wires these onto a Dialog and falls back to a SimpleMemberAdapter when no adapter
 * was given. Each button, the add-member entry and, when dismissOnSelect is set, a chosen member
 * dismiss the dialog before calling the client's listener. After build, setMembers loads the list,
 * sizes the ListView to its rows and scrolls near the selection; show displays the dialog unless
 * it is already showing.
 */
package com.quarinor.widgets.member;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarinor.widgets.R;
import com.quarinor.widgets.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberDialog {

  public interface OnAddMemberListener {
    void onAddMember();
  }

  public interface OnMemberSelectedListener {
    void onMemberSelected(Object object);
  }

  private MemberDialogView memberView;
  private Dialog dialog;
  private Context mContext;
  private MemberAdapter adapter;

  private MemberDialog(final Builder builder) {
    memberView = builder.memberView;
    mContext = builder.mContext;
    // if client has not set adapter, use the default one
    if (builder.adapter == null) {
      // setAdapter also binds the adapter to the member ListView and sets it there, so the
      // fallback is wired the same way as a client adapter.
      builder.setAdapter(new SimpleMemberAdapter(mContext, new ArrayList<>()));
    }
    adapter = builder.adapter;
    dialog = new Dialog(mContext, R.style.PhiBottomDialog);
    // The second button is added before the first, so it comes first in the button group.
    if (builder.hasSecondButton) {
      memberView.addButton(builder.secondButtonText, builder.secondButtonColor, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          if (builder.secondButtonListener != null) {
            builder.secondButtonListener.onClick(view);
          }
        }
      });
    }
    if (builder.hasFirstButton) {
      memberView.addButton(builder.firstButtonText, builder.firstButtonColor, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          if (builder.firstButtonListener != null) {
            builder.firstButtonListener.onClick(view);
          }
        }
      });
    }
    if (builder.addMemberListener != null) {
      memberView.setAddMemberListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          builder.addMemberListener.onAddMember();
        }
      });
    }

    // setContentView attaches the root view, and that gives it the layout params read next; the
    // width is then forced to the screen's full pixel width.
    dialog.setContentView(memberView.getRootView());
    ViewGroup.LayoutParams layoutParams = memberView.getRootView().getLayoutParams();
    layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
    memberView.getRootView().setLayoutParams(layoutParams);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setWindowAnimations(R.style.PhiBottomDialog_Animation);
    dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
    // While the dialog has focus, the hardware volume keys adjust the media stream.
    dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);

    // Without a selected listener, a click still repaints rows and calls onItemSelected, but
    // nothing reaches the client and the dialog stays open.
    if (builder.selectedListener != null) {
      adapter.setItemChosenListener(new MemberAdapter.OnItemChosenListener() {
        @Override
        public void onItemChosen(int position, Object item) {
          if (builder.dismissOnSelect) {
            dialog.dismiss();
          }
          builder.selectedListener.onMemberSelected(item);
        }
      });
    }
  }

  /**
   * setItems resets the selection first, because the sizing and the scroll that follow both depend
   * on the new items and the new selection.
   */
  public void setMembers(List list) {
    adapter.setItems(list);
    adjustListHeight();
    scrollToSelected();
  }

  /**
   * Measures row 0 as a sample and sizes the list as if every row had that height.
   */
  private void adjustListHeight() {
    if (this.adapter != null) {
      View item = adapter.getView(0, null, memberView.getMemberList());
      // A spec of 0 means UNSPECIFIED on both axes, so the row reports its natural size.
      item.measure(0, 0);
      int dividerHeight = memberView.getMemberList().getDividerHeight();
      // With more than 4 rows the list gets a fixed height of 235 dp and scrolls.
      if (adapter.getCount() > 4) {
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(235f, mContext));
        memberView.getMemberList().setLayoutParams(dividerParams);
      } else {
        // Fits the rows exactly, since dividers appear only between rows. For example, 3 rows of
        // 100 px with a 2 px divider give (100 + 2) * 3 - 2 = 304 px.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (item.getMeasuredHeight() + dividerHeight) * adapter.getCount() - dividerHeight);
        memberView.getMemberList().setLayoutParams(dividerParams);
      }
    }
  }

  private void scrollToSelected() {
    // Places the row before the selected one at the top, which leaves one row of context above the
    // selection. With selection 5, row 4 goes to the top.
    memberView.getMemberList().setSelection(adapter.getSelectedPosition() - 1);
  }

  public void show() {
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }

  /**
   * Obtained through MemberDialog.builder. Each setter returns the builder for chaining, and build
   * creates the dialog from the collected values.
   */
  public static class Builder {
    private Context mContext;
    private MemberDialogView memberView;
    private OnMemberSelectedListener selectedListener;
    private OnAddMemberListener addMemberListener;
    private MemberAdapter adapter;

    private int secondButtonColor;
    private CharSequence secondButtonText;
    private View.OnClickListener secondButtonListener;
    private boolean hasSecondButton = false;

    private int firstButtonColor;
    private CharSequence firstButtonText;
    private View.OnClickListener firstButtonListener;
    private boolean hasFirstButton = false;

    /**
     * By default a selection leaves the dialog open, and a touch outside cancels it.
     */
    private boolean dismissOnSelect = false;
    private boolean cancelableOnTouchOutside = true;

    private Builder(Context context) {
      mContext = context;
      memberView = new MemberDialogView(mContext);
    }

    public Builder setTitle(String title) {
      memberView.setTitle(title);
      return this;
    }

    public Builder setAddMemberListener(OnAddMemberListener listener) {
      addMemberListener = listener;
      return this;
    }

    public Builder setSelectedListener(OnMemberSelectedListener listener, boolean dismissOnSelect) {
      selectedListener = listener;
      this.dismissOnSelect = dismissOnSelect;
      return this;
    }

    /**
     * Binds the ListView to the adapter right away, because the adapter's click handling reads the
     * ListView's visible range.
     */
    public Builder setAdapter(MemberAdapter adapter) {
      this.adapter = adapter;
      this.adapter.bindListView(memberView.getMemberList());
      memberView.getMemberList().setAdapter(this.adapter);
      return this;
    }

    /**
     * Resolves the string and color resources now, so build only stores plain text and a resolved
     * color value.
     */
    public Builder setFirstButton(@StringRes int textId, @ColorRes int color, View.OnClickListener listener) {
      hasFirstButton = true;
      firstButtonText = mContext.getResources().getString(textId);
      firstButtonColor = mContext.getResources().getColor(color);
      this.firstButtonListener = listener;
      return this;
    }

    public Builder setSecondButton(@StringRes int textId, @ColorRes int color, View.OnClickListener listener) {
      hasSecondButton = true;
      secondButtonText = mContext.getResources().getString(textId);
      secondButtonColor = mContext.getResources().getColor(color);
      this.secondButtonListener = listener;
      return this;
    }

    public Builder setCancelableOnTouchOutside(boolean cancelable) {
      cancelableOnTouchOutside = cancelable;
      return this;
    }

    public MemberDialog build() {
      return new MemberDialog(this);
    }
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

}
