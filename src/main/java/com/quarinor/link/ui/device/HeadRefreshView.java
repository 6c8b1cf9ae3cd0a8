/*
 * Header for PullToRefreshLayout that flips an arrow and changes its hint text as the user pulls,
 * then shows a spinner while loading. Every constructor goes through the three-argument one, which
 * inflates the header layout through init, and resetHeader restores the arrow and pull hint after
 * loading.
 */
package com.quarinor.link.ui.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.link.R;

public class HeadRefreshView extends FrameLayout implements PullToRefreshLayout.PullCallback {
  private ImageView arrowView;
  private ProgressBar progressBar;
  private TextView headerText;

  public HeadRefreshView(Context context) {
    this(context, null);
  }

  private void init(Context context) {
    View view =
        LayoutInflater.from(context).inflate(R.layout.media_refresh_layout_header, null);
    addView(view);
    headerText = (TextView) view.findViewById(R.id.header_tv);
    arrowView = (ImageView) view.findViewById(R.id.header_arrow);
    progressBar = (ProgressBar) view.findViewById(R.id.header_progress);
  }

  public HeadRefreshView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeadRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @Override
  public void begin() {

  }

  @Override
  public void onPulling(float offset, float pullRefreshHeight) {
    // The arrow flips at 90% of the refresh height, and the text changes once the offset is within
    // 10 of it; e.g. with a height of 100, an offset of 90 does both and an offset of 85 does
    // neither.
    if (offset / pullRefreshHeight >= 0.9f) {
      arrowView.setRotation(180);
    } else {
      arrowView.setRotation(0);
    }
    if (offset >= pullRefreshHeight - 10) {
      headerText.setText("释放更新");
    } else {
      headerText.setText("下拉刷新");
    }

  }

  @Override
  public void onReleased(float offset, float pullRefreshHeight) {

  }

  @Override
  public void showLoading() {
    // The spinner replaces the arrow until resetHeader brings the arrow back.
    arrowView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    headerText.setText("加载中");
  }

  @Override
  public void resetHeader() {
    arrowView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    headerText.setText("下拉刷新");
  }

  @Override
  public View getView() {
    // Returns the view itself, so the layout attaches this FrameLayout directly.
    return this;
  }
}
