/*
 * Renders a selectable list of members for a ListView, leaving subclasses to supply the starting
 * selection, each row's nickname and avatar, and a selection hook. getView inflates or recycles a
 * row, caches its child views in a ViewHolder stored as the row's tag, and paints the row as
 * selected or unselected by comparing its position with selectedPosition. A click on a row's
 * container or avatar goes to an ItemClickListener. That listener repaints the old and new rows in
 * place rather than rebuilding the list, updates selectedPosition, calls onItemSelected and, 200
 * ms later, the registered OnItemChosenListener. bindListView has to be called before any click,
 * because the listener reads the visible range of the bound ListView.
 */
package com.quarinor.widgets.member;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.widgets.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MemberAdapter<T> extends BaseAdapter {
  /**
   * Holds a row's child views so that a recycled row skips findViewById; getView stores it as the
   * row view's tag.
   */
  public class ViewHolder {
    private TextView nicknameView;
    private ImageView avatarView;
    private RelativeLayout itemContainer;
  }

  /**
   * Color state list resource ids for the nickname text of the selected row and of all other rows.
   */
  private int selectedColorRes;
  private int unselectedColorRes;
  protected Context mContext;
  protected List<T> items;
  private ListView listView;

  /**
   * Adapter position of the highlighted row. The constructor without a list sets it to -1, which
   * matches no row.
   */
  protected int selectedPosition;

  /**
   * getInitialPosition is called from here, so a subclass override runs before that subclass's own
   * fields are initialized.
   */
  public MemberAdapter(Context context, List<T> items, int selectedColorRes, int unselectedColorRes) {
    this.items = items;
    mContext = context;
    this.selectedColorRes = selectedColorRes;
    this.unselectedColorRes = unselectedColorRes;
    selectedPosition = getInitialPosition();
  }

  public MemberAdapter(Context context, int selectedColorRes, int unselectedColorRes) {
    items = new ArrayList<>();
    mContext = context;
    this.selectedColorRes = selectedColorRes;
    this.unselectedColorRes = unselectedColorRes;
    selectedPosition = -1;
  }

  public void bindListView(ListView listView) {
    this.listView = listView;
  }

  /**
   * Resets the selection from getInitialPosition for the new list, then notifies the ListView so
   * every visible row is rebound and repainted.
   */
  public void setItems(List<T> items) {
    this.items = items;
    this.selectedPosition = getInitialPosition();
    notifyDataSetChanged();
  }

  /**
   * Position to highlight after construction or setItems; a negative value highlights no row.
   */
  protected abstract int getInitialPosition();

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * Runs synchronously on a click that changes the selection, after selectedPosition is updated
   * and before the delayed chosen callback.
   */
  public abstract void onItemSelected(int position);

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  protected abstract String getItemNickname(int position);

  protected abstract void bindAvatar(int position, ImageView avatar);

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A null convertView means no recycled row is available, so a row is inflated and its views
    // are cached in its tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.member_nickname);
      viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.member_avatar);
      viewHolder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.rl_family_member);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.nicknameView.setText(getItemNickname(position));

    bindAvatar(position, viewHolder.avatarView);
    if (selectedPosition == position) {
      viewHolder.nicknameView.setTextColor(mContext.getResources().getColorStateList(selectedColorRes));
      viewHolder.itemContainer.setBackgroundResource(R.color.member_selected_background);
    } else {
      viewHolder.nicknameView.setTextColor(mContext.getResources().getColorStateList(unselectedColorRes));
      viewHolder.itemContainer.setBackgroundResource(R.color.member_unselected_background);
    }
    // A new listener is created on every bind and captures the row's current position, so a
    // recycled row never reports the position it showed before.
    ItemClickListener clickListener = new ItemClickListener(position, viewHolder);
    viewHolder.itemContainer.setOnClickListener(clickListener);
    viewHolder.avatarView.setOnClickListener(clickListener);
    return convertView;
  }

  private class ItemClickListener implements View.OnClickListener {

    private int position;
    private ViewHolder holder;

    public ItemClickListener(int position, ViewHolder viewHolder) {
      this.position = position;
      holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
      if (position == selectedPosition) {
        // ignore if click the same item
        return;
      }
      // Converts the visible range to adapter positions by subtracting header rows. For example,
      // first visible 3 with one header gives startPos 2.
      int startPos = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
      int endPos = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
      // Only a previous selection that is on screen has a child view to repaint. An off-screen one
      // is painted correctly by getView when it scrolls back in, because selectedPosition has
      // already changed by then.
      if (selectedPosition >= startPos && selectedPosition <= endPos) {
        // Child indexes count from the first visible row, so with startPos 2 the previously
        // selected position 5 is child 3.
        View selectedItemView = listView.getChildAt(selectedPosition - startPos);
        ViewHolder viewHolder = (ViewHolder) selectedItemView.getTag();
        viewHolder.nicknameView.setTextColor(mContext.getResources().getColorStateList(unselectedColorRes));
        viewHolder.itemContainer.setBackgroundResource(R.color.member_unselected_background);

      }
      holder.nicknameView.setTextColor(mContext.getResources().getColorStateList(selectedColorRes));
      holder.itemContainer.setBackgroundResource(R.color.member_selected_background);

      selectedPosition = position;

      onItemSelected(position);
      if (itemChosenListener != null) {
        // delay some while to execute the callback
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            // items is read when the runnable runs, so a setItems call inside the 200 ms delay
            // hands over whatever item is then at this position.
            itemChosenListener.onItemChosen(position, items.get(position));
          }
        }, 200);
      }
    }
  }

  public interface OnItemChosenListener {
    void onItemChosen(int position, Object item);
  }

  /**
   * Holds one listener at most: setItemChosenListener replaces it, and passing null turns off the
   * delayed callback.
   */
  private OnItemChosenListener itemChosenListener;

  public void setItemChosenListener(OnItemChosenListener listener) {
    itemChosenListener = listener;
  }
}
