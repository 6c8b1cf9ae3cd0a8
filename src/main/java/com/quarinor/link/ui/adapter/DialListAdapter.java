/*
 * Shows a list of dial pictures from DialInfoResponse data, each with a name in the device
 * language and a check mark on the selected one, and reports taps to an OnDialClickListener.
 * updateData replaces the whole list and the selection together, while setCheckedPosition moves
 * only the selection. Both rebuild every row through notifyDataSetChanged. For each row, bindItem
 * decides whether to load the picture, whether to show the mark and which name to use.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.entry.DialInfoResponse;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "DialListAdapter";

    private List<DialInfoResponse.Data> mData = new ArrayList<>();
    private Context mContext;

    private OnDialClickListener listener;

    /**
     * This is not an adapter index: bindItem compares it with each item's picId text, so 3 marks
     * the item whose picId is "3". The initial -1 marks nothing unless some picId is "-1".
     */
    private int checkedPosition = -1;

    /**
     * Read once from the default locale when the adapter is built, so a later locale change shows
     * only in a new adapter.
     */
    private final String language;

    public DialListAdapter(Context context) {
        this.mContext = context;
        language = Locale.getDefault().getLanguage();
    }

    public void setListener(OnDialClickListener listener) {
        this.listener = listener;
    }

    /**
     * The entries are copied into the adapter's own list, so later structural changes to the
     * passed list are not seen. A null list leaves the adapter empty.
     */
    public void updateData(List<DialInfoResponse.Data> data, int checkedPosition) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int pos) {
        // With no items the new selection is dropped and only logged.
        if (mData.size() <= 0) {
            LogUtil2.debug(TAG, "updateChecked error!! size");
            return;
        }
        this.checkedPosition = pos;
        notifyDataSetChanged();
    }

    public DialViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.dial_view, parent, false);
        return new DialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((DialViewHolder) viewHolder, position);
    }

    public void bindItem(DialViewHolder holder, int position) {
        DialInfoResponse.Data data = mData.get(position);
        if (data != null) {
            // Reload the image only when the view shows another picture
            if (!data.getPicUrl().equals(holder.icon.getTag(R.id.dial_item))) {
                Glide.with(mContext.getApplicationContext()).load(data.getPicUrl()).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .centerCrop().into(holder.icon);
                holder.icon.setTag(R.id.dial_item, data.getPicUrl());
            }
            if (data.getPicId().equals(String.valueOf(checkedPosition))) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.INVISIBLE);
            }
            // "zh" uses getPicChiName, "de" uses getPicDeName, and every other language falls back
            // to getPicEngName.
            if (language.equals("zh")) {
                holder.name.setText(data.getPicChiName());
            } else if (language.equals("de")) {
                holder.name.setText(data.getPicDeName());
            } else {
                holder.name.setText(data.getPicEngName());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public DialInfoResponse.Data getItem(int position) {
        return mData.get(position);
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    class DialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View selector;
        ImageView icon;
        View checkMark;
        TextView name;

        public DialViewHolder(View itemView) {
            super(itemView);
            selector = itemView.findViewById(R.id.dial_selector);
            icon = (ImageView) itemView.findViewById(R.id.dial_item);
            checkMark = itemView.findViewById(R.id.dial_check);
            name = (TextView) itemView.findViewById(R.id.dial_name);
            selector.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION while the list is changing; the tap is then dropped,
            // as it is when no listener is set.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onDialClick(DialListAdapter.this, getItem(position), position);
            }
        }
    }

    public interface OnDialClickListener {

        void onDialClick(RecyclerView.Adapter adapter, DialInfoResponse.Data data,
            int position);
    }
}
