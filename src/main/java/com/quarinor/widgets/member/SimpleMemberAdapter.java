/*
 * Supplies a MemberAdapter whose rows show no nickname, no avatar and no initial selection, with
 * black text for the selected row and dark gray for the others. MemberDialog uses it when no
 * adapter is set.
 */
package com.quarinor.widgets.member;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * The member adapter without member avatar and nickname empty
 */
public class SimpleMemberAdapter extends MemberAdapter<Object> {

  public SimpleMemberAdapter(Context context, List<Object> list) {
    super(context, list, android.R.color.black, android.R.color.darker_gray);
  }

  @Override
  protected int getInitialPosition() {
    return -1;
  }

  @Override
  public void onItemSelected(int position) {

  }

  @Override
  protected String getItemNickname(int position) {
    return null;
  }

  @Override
  protected void bindAvatar(int position, ImageView avatar) {
  }
}
