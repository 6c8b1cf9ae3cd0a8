/*
 * Lists training alarms in a RecyclerView, each row showing the alarm time, a fixed day text and
 * an on/off switch. onCreateViewHolder and onBindViewHolder delegate to createAlarmHolder and
 * bindAlarmHolder. Each holder keeps the alarm it was last bound to and reports switch changes to
 * the OnAlarmChangeListener passed to the adapter. setAlarms replaces the list without notifying,
 * so callers refresh the view afterwards.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.widgets.PhiSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class TrainAlarmAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private boolean checked;

    private boolean selectable;

    /**
     * Owned list; getAlarms returns it live, so changes made through it affect what is shown.
     */
    private List<TrainAlarm> alarms;

    private OnAlarmChangeListener changeListener;

    public TrainAlarmAdapter(Context context, OnAlarmChangeListener changeListener) {
        this.mContext = context;
        this.changeListener = changeListener;
        alarms = new ArrayList<>();
    }

    /**
     * A null argument leaves the current alarms in place instead of clearing them.
     */
    public void setAlarms(List<TrainAlarm> alarms) {
        if (alarms != null) {
            this.alarms.clear();
            this.alarms.addAll(alarms);
        }
    }

    public List<TrainAlarm> getAlarms() {
        return alarms;
    }

    public AlarmViewHolder createAlarmHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context but passes the adapter's context on for drawable
        // lookup.
        return new AlarmViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_info_item, parent, false),
                mContext, changeListener);
    }

    public void bindAlarmHolder(AlarmViewHolder holder, int position) {
        holder.bind(alarms.get(position), position);
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    /**
     * One holder's views are reused across alarms; bind resets the text, the switch state and the
     * dimming each time.
     */
    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;

        private TextView clockTimeView;

        private TextView weekDaysView;

        private PhiSwitchButton clockSwitch;

        private TrainAlarm alarm;

        private int mPosition;

        private OnAlarmChangeListener listener;

        AlarmViewHolder(View itemView, Context context, OnAlarmChangeListener changeListener) {
            super(itemView);
            this.mContext = context;
            clockTimeView = (TextView) itemView.findViewById(R.id.clock_time_view);
            weekDaysView = (TextView) itemView.findViewById(R.id.week_days_view);
            clockSwitch = (PhiSwitchButton) itemView.findViewById(R.id.clock_switch_btn);
            clockSwitch.setBitmapOn(ContextCompat.getDrawable(context, R.drawable.btn_swi_open));
            clockSwitch.setBitmapOff(ContextCompat.getDrawable(context, R.drawable.btn_swi_close));
            clockSwitch.setTrackDrawable(ContextCompat.getDrawable(context, R.drawable.switch_track_green));
            this.listener = changeListener;

        }

        /**
         * Texts are fully opaque when the alarm is on and half transparent when it is off.
         */
        private void applyAlpha(boolean state, TextView timeView, TextView daysView) {
            float alpha = (float) (state ? 1 : 0.5);
            daysView.setAlpha(alpha);
            timeView.setAlpha(alpha);
        }

        public void bind(TrainAlarm trainAlarm, int position) {
            alarm = trainAlarm;
            mPosition = position;

            // The day text is the same string resource for every alarm.
            weekDaysView.setText(R.string.remind_every_sport_day);
            clockTimeView.setText(alarm.getTime());
            // Detaches the old listener before setChecked, so restoring a recycled row's state
            // does not report a toggle for the newly bound alarm.
            clockSwitch.setOnCheckedChangeListener(null);
            clockSwitch.setChecked(alarm.getIsOpen());
            applyAlpha(alarm.getIsOpen(), clockTimeView, weekDaysView);
            // Reads the alarm field at click time, so it reports whichever alarm this holder was
            // last bound to.
            clockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Notifies first, then dims or brightens the texts to match the new state.
                    listener.onAlarmToggled(alarm, isChecked);
                    applyAlpha(isChecked, clockTimeView, weekDaysView);
                }
            });


        }
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlarmHolder((AlarmViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlarmHolder(parent, viewType);
    }

    public interface OnAlarmChangeListener {
        void onAlarmToggled(TrainAlarm alarm, boolean open);

        void onAlarmStateChanged(TrainAlarm alarm, boolean checked);
    }
}
