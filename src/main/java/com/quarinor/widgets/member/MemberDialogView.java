/*
 * Wraps the inflated member dialog layout and gives MemberDialog access to its parts: the member
 * ListView, the title, the add-member entry and the button group. setAddMemberListener makes the
 * add-member entry visible, and addButton does the same for the button group.
 */
package com.quarinor.widgets.member;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.widgets.R;
import com.quarinor.widgets.utils.DensityUtils;

public class MemberDialogView {
  private FrameLayout addMemberView;
  private ListView memberList;
  private LinearLayout buttonGroup;
  private TextView mTitle;

  private Context mContext;
  private View rootView;

  MemberDialogView(Context context) {
    mContext = context;
    // Inflated with no parent, so the root has no layout params until a dialog attaches it.
    rootView = View.inflate(mContext, R.layout.dialog_member, null);
    memberList = (ListView) rootView.findViewById(R.id.member_content);
    mTitle = (TextView) rootView.findViewById(R.id.dialog_title);
    addMemberView = (FrameLayout) rootView.findViewById(R.id.add_member);
    buttonGroup = (LinearLayout) rootView.findViewById(R.id.button_group);
  }

  void setAddMemberListener(View.OnClickListener listener) {
    addMemberView.setVisibility(View.VISIBLE);
    addMemberView.setOnClickListener(listener);
  }

  View getRootView() {
    return rootView;
  }

  ListView getMemberList() {
    return memberList;
  }

  void setTitle(String title) {
    mTitle.setText(title);
  }

  /**
   * Each button gets zero width with weight 1, so all buttons share the group's width equally.
   * From the second button on, a 1 dp divider is inserted before each one, so two calls give
   * button, divider, button.
   */
  void addButton(CharSequence text, int textColor, View.OnClickListener listener) {
    buttonGroup.setVisibility(View.VISIBLE);
    if (buttonGroup.getChildCount() != 0) {
      View divider = new View(mContext);
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(1f, mContext), ViewGroup.LayoutParams.MATCH_PARENT);
      divider.setBackgroundColor(Color.parseColor("#f8f8f8"));
      divider.setLayoutParams(dividerParams);
      buttonGroup.addView(divider);
    }

    TextView button = new TextView(mContext);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    button.setGravity(Gravity.CENTER);
    button.setTextColor(textColor);
    button.setText(text);
    button.setTextSize(14);
    button.setLayoutParams(params);
    button.setOnClickListener(listener);
    buttonGroup.addView(button);
  }
}
