/*
 * Shows alarms in a RecyclerView, each with a time, a repeat-days line and an on/off switch. The
 * adapter keeps its own copy of the alarm list, and each holder binds one alarm and reports switch
 * taps to an AlarmSwitchListener with the alarm, the new state, the position and the row's text
 * views. If the caller cannot apply a change, it calls revertSwitchState, which flips the stored
 * state back and redraws that row.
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
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.util.DateUtils;
import com.quarinor.widgets.PhiSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Created empty in the constructor and never replaced, so it is never null; setAlarms only
     * changes its contents.
     */
    private List<Alarm> alarms;
    private AlarmSwitchListener switchListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlarmViewHolder((AlarmViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlarmViewHolder(parent, viewType);
    }

    public AlarmAdapter(Context context, AlarmSwitchListener listener) {
        mContext = context;
        switchListener = listener;
        alarms = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list, and a null list is ignored; this does
     * not notify the RecyclerView, so the caller must refresh it.
     */
    public void setAlarms(List<Alarm> alarmList) {
        if (alarmList != null) {
            alarms.clear();
            alarms.addAll(alarmList);
        }
    }

    /**
     * Returns the live internal list, so changes to it show up at the next bind.
     */
    public List<Alarm> getAlarms() {
        return alarms;
    }

    public AlarmViewHolder createAlarmViewHolder(ViewGroup parent, int viewType) {
        return new AlarmViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alarm_info_item, parent, false), mContext);
    }

    public void bindAlarmViewHolder(AlarmViewHolder holder, int position) {
        holder.bind(alarms.get(position), position, switchListener);
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    /**
     * isOpen is the state the switch was moved to, and the stored state becomes its opposite; for
     * example, a switch turned on (true) whose change failed is stored as closed and redrawn off.
     * A position past the end throws here; a negative one throws from the list's get.
     */
    public void revertSwitchState(int position, boolean isOpen) {
        if (alarms == null) {
            return;
        }

        if (position > alarms.size() - 1) {
            throw new IndexOutOfBoundsException("position is out of bounds!");
        }

        Alarm alarm = alarms.get(position);
        alarm.setIsOpen(!isOpen);
        notifyItemChanged(position);
    }

    public interface AlarmSwitchListener {
        void onAlarmSwitched(Alarm alarm, boolean isOn, int position, TextView clockTimeView,
                             TextView weekDaysView);
    }

    /**
     * Keeps the alarm and position from the latest bind, so a recycled row reports the item it now
     * shows.
     */
    static class AlarmViewHolder extends RecyclerView.ViewHolder {

        private TextView clockTimeView;
        private TextView weekDaysView;
        private PhiSwitchButton clockSwitch;
        private Context mContext;
        private Alarm alarm;
        private int mPosition;

        AlarmViewHolder(View itemView, Context context) {
            super(itemView);

            mContext = context;
            clockTimeView = itemView.findViewById(R.id.clock_time_view);
            weekDaysView = itemView.findViewById(R.id.week_days_view);
            clockSwitch = itemView.findViewById(R.id.clock_switch_btn);
            clockSwitch.setBitmapOn(ContextCompat.getDrawable(mContext, R.drawable.btn_swi_open));
            clockSwitch.setBitmapOff(ContextCompat.getDrawable(mContext, R.drawable.btn_swi_close));
            clockSwitch.setTrackDrawable(ContextCompat.getDrawable(mContext, R.drawable.switch_track_green));
        }

        public void bind(Alarm alarm, int position, final AlarmSwitchListener listener) {
            this.alarm = alarm;
            mPosition = position;

            final String daysInfo = DateUtils.getRepeatText(alarm.getWeekdays(), mContext);
            boolean isOpen = alarm.getIsOpen();
            // A closed alarm is drawn at half opacity, for example 0.5 for isOpen false.
            float alpha = isOpen ? 1f : 0.5f;
            weekDaysView.setAlpha(alpha);
            weekDaysView.setText(daysInfo);
            clockTimeView.setAlpha(alpha);
            clockTimeView.setText(alarm.getTime());

            // The listener is removed before setChecked, so setting the state of a recycled row
            // does not report a switch change for the wrong alarm.
            clockSwitch.setOnCheckedChangeListener(null);
            clockSwitch.setChecked(isOpen);

            clockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the holder's fields when the tap happens, and passes the row's text
                    // views so the caller can restyle them.
                    listener.onAlarmSwitched(AlarmViewHolder.this.alarm, isChecked, mPosition, clockTimeView,
                            weekDaysView);
                }
            });
        }
    }
}
