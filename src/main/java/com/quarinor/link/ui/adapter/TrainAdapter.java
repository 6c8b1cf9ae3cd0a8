/*
 * Drives a training screen as one RecyclerView in two sections. The first holds a title row, the
 * unstarted plans or one empty row, and an add-plan button; the second holds a week-calendar title
 * row and the started plans or one empty row. getItemCount and getItemViewType derive every row's
 * type from the two list sizes alone, and onBindViewHolder reverses that arithmetic to find which
 * plan a row shows. Clicks reach the host only through TrainActionListener, via one shared
 * listener or the calendar forwarder. The setters only store values, so the host must refresh the
 * adapter afterwards.
 */
package com.quarinor.link.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.ui.widgets.TargetTrainChildView;
import com.quarinor.link.ui.widgets.weekCalendar.WeekCalendar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, category 2 plans show delete and modify buttons, and taps on cards of any
     * category other than 1 are ignored.
     */
    private boolean editMode;
    private List<TrainPlanToday> unstartedTrains = new ArrayList<>();
    private List<TrainPlanToday> startedTrains = new ArrayList<>();
    /**
     * Handed to the week calendar each time its title row is bound.
     */
    private Set<String> selectedDates = new HashSet<>();

    /**
     * Callbacks the host implements; the adapter forwards to it button clicks, plan-card taps,
     * finished-plan taps and every calendar event.
     */
    public interface TrainActionListener {


        rx.subscriptions.CompositeSubscription getSubscriptions();

        void openHistory();

        void openNewTrain();

        void onTrainClicked(TrainPlanToday train);

        boolean beforeFirstTrainDay();

        void onDeleteTrain(TrainPlanToday train);

        void onModifyTrain(TrainPlanToday train);


        void onFinishedTrainClicked(TrainPlanToday train);

        void initSelectedDays(String[] dates);

        void onDayClicked(long millis, boolean selected);

        void onDaysSelected(String[] dates);
    }

    /**
     * Stores the flag only; the tv_edit click path calls notifyDataSetChanged after it, and other
     * callers must refresh the list themselves.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Not refreshed here; a null list is treated as empty when counting and typing rows.
     */
    public void setUnstartedTrains(List<TrainPlanToday> unstartedTrains) {
        this.unstartedTrains = unstartedTrains;
    }

    public void setStartedTrains(List<TrainPlanToday> startedTrains) {
        this.startedTrains = startedTrains;
    }

    public void setSelectedDates(Set<String> selectedDates) {
        this.selectedDates = selectedDates;
    }

    private TrainActionListener actionListener;

    public TrainAdapter(TrainActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Codes returned by getItemViewType; unstarted rows use the tens, started rows the twenties,
     * ADD_TRAIN stands apart, and the switch only needs them to be distinct.
     */
    class TrainViewType {
        public static final int UNSTARTED_TITLE = 10;
        public static final int UNSTARTED_EMPTY = 11;
        public static final int UNSTARTED_ITEM = 12;
        public static final int ADD_TRAIN = 3;
        public static final int STARTED_TITLE = 20;
        public static final int STARTED_EMPTY = 21;
        public static final int STARTED_ITEM = 22;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case TrainViewType.UNSTARTED_TITLE:
                holder = new UnstartedTitleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .main_train_unstart_train_title, viewGroup, false));
                break;
            case TrainViewType.UNSTARTED_ITEM:
                holder = new UnstartedItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .main_train_unstart_train_item, viewGroup, false));
                break;
            case TrainViewType.UNSTARTED_EMPTY:
                holder = new UnstartedEmptyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .main_train_unstart_train_empty, viewGroup, false));
                break;
            case TrainViewType.ADD_TRAIN:
                holder = new AddTrainHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .main_train_add_train, viewGroup, false));
                break;
            case TrainViewType.STARTED_EMPTY:
                holder = new StartedEmptyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .main_train_started_train_empty, viewGroup, false));
                break;
            case TrainViewType.STARTED_TITLE:
                holder = new StartedTitleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .main_train_started_train_title, viewGroup, false));
                break;
            case TrainViewType.STARTED_ITEM:
                holder = new FinishedTrainHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .main_train_started_train_item, viewGroup, false));
                break;

        }
        return holder;
    }

    /**
     * One listener serves every button and card, dispatched by view id; delete, modify and card
     * clicks read the plan from the view tag set in onBindViewHolder.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.new_train_btn == v.getId()) {
                actionListener.openNewTrain();
            } else if (R.id.tv_edit == v.getId()) {
                // Toggling edit mode redraws everything so the title text and every card's buttons
                // switch together.
                setEditMode(!isEditMode());
                notifyDataSetChanged();
            } else if (R.id.all_history == v.getId()) {
                actionListener.openHistory();
            } else if (R.id.delete == v.getId()) {
                TrainPlanToday plan = (TrainPlanToday) v.getTag();
                actionListener.onDeleteTrain(plan);
            } else if (R.id.modify == v.getId()) {
                TrainPlanToday plan = (TrainPlanToday) v.getTag();
                actionListener.onModifyTrain(plan);
            } else if (R.id.item_layout == v.getId()) {
                TrainPlanToday plan = (TrainPlanToday) v.getTag();
                // In edit mode only category 1 plans still open on tap; other plans ignore it,
                // leaving the delete and modify buttons as their only actions.
                if (isEditMode() && plan.getCategoryCode() != 1) {
                    // do notihing
                } else {
                    actionListener.onTrainClicked(plan);
                }
            }
        }

    };

    /**
     * Forwards every calendar callback to actionListener unchanged, including the return value of
     * beforeFirstTrainDay.
     */
    private WeekCalendar.OnWeekCalendarDaySelected calendarListener = new WeekCalendar.OnWeekCalendarDaySelected() {
        @Override
        public void onDayClicked(long mills, boolean isFuture) {
            actionListener.onDayClicked(mills, isFuture);
        }

        @Override
        public void onDaysSelected(String[] dates) {
            actionListener.onDaysSelected(dates);
        }

        @Override
        public void initSelectedDays(String[] dates) {
            actionListener.initSelectedDays(dates);
        }

        @Override
        public boolean beforeFirstTrainDay() {
            return actionListener.beforeFirstTrainDay();
        }

    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are identified by class; empty rows and the add button need no binding.
        if (viewHolder instanceof UnstartedTitleHolder) {
            ((UnstartedTitleHolder) viewHolder).editText.setText(isEditMode() ? R.string.complete : R.string.edit);
        } else if (viewHolder instanceof UnstartedItemHolder) {
            UnstartedItemHolder holder = (UnstartedItemHolder) viewHolder;
            // Row 0 is the section title, so unstarted plan k sits at position k + 1.
            TrainPlanToday train = unstartedTrains.get(position - 1);
            // Category 2 picks a background by sport type, falling back to a generic image, and
            // category 1 uses one fixed image; other categories leave the image as it was.
            if (train.getCategoryCode() == 2) {
                if (train.getSportType() == 6) {
                    holder.background.setImageResource(R.drawable.target_train_item_bg_walk);
                } else if (train.getSportType() == 7) {
                    holder.background.setImageResource(R.drawable.target_train_item_bg_run_outdoor);
                } else if (train.getSportType() == 8) {
                    holder.background.setImageResource(R.drawable.target_train_item_bg_run_indoor);
                } else if (train.getSportType() == 10) {
                    holder.background.setImageResource(R.drawable.target_train_item_bg_ride);
                } else if (train.getSportType() == 9) {
                    holder.background.setImageResource(R.drawable.target_train_item_bg_field);
                } else {
                    holder.background.setImageResource(R.drawable.target_train_icon);
                }
            } else if (train.getCategoryCode() == 1) {
                holder.background.setImageResource(R.drawable.quarinor_train_icon);
            }
            // Titles must hold at least two entries; the third is cleared when missing so a
            // recycled row keeps no old text.
            holder.title1.setText(train.getTitles()[0]);
            holder.title2.setText(train.getTitles()[1]);
            if (train.getTitles().length >= 3) {
                holder.title3.setText(train.getTitles()[2]);
            } else {
                holder.title3.setText("");
            }
            // The buttons switch between VISIBLE and INVISIBLE, never GONE, so the card keeps the
            // same layout in both modes.
            if (editMode && train.getCategoryCode() == 2) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.modifyButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.modifyButton.setVisibility(View.INVISIBLE);
            }

            // Tags are reset on every bind because a recycled holder would otherwise hand the
            // previous plan to the shared listener.
            holder.deleteButton.setTag(train);
            holder.deleteButton.setOnClickListener(mOnClickListener);
            holder.modifyButton.setTag(train);
            holder.modifyButton.setOnClickListener(mOnClickListener);
            holder.itemLayout.setTag(train);
            holder.itemLayout.setOnClickListener(mOnClickListener);
        } else if (viewHolder instanceof StartedTitleHolder) {
            StartedTitleHolder startedTitleHolder = (StartedTitleHolder) viewHolder;
            startedTitleHolder.weekCalendar.updateCalendarUI(selectedDates);
            startedTitleHolder.weekCalendar.notifyDataSetChanged();
        } else if (viewHolder instanceof FinishedTrainHolder) {
            FinishedTrainHolder holder = (FinishedTrainHolder) viewHolder;
            // Recomputes where the started section begins. With U unstarted plans, or one empty
            // row when there are none, the add button is at U + 1 and the calendar title at U + 2,
            // so started plan k is at U + 3 + k. Example: 2 unstarted plans give index 3, and
            // position 5 maps to startedTrains.get(0).
            int index = (unstartedTrains == null || unstartedTrains.size() <= 0) ? 1 : unstartedTrains.size();
            index++;
            TrainPlanToday finishedTrain = startedTrains.get(position - index - 1 - 1);
            String text = finishedTrain.getTitles()[0];
            holder.title.setText(text);
            // A percentage of 1.0 or more counts as completed; the selected state is true only for
            // the unfinished label.
            if (finishedTrain.getPercentage() >= 1.0) {
                holder.completionText.setText(R.string.completed);
                holder.completionText.setSelected(false);
            } else {
                holder.completionText.setText(R.string.uncomplete);
                holder.completionText.setSelected(true);
            }
            holder.childView.setData(finishedTrain);
            if (finishedTrain.getCategoryCode() == 2) {
                holder.image.setImageResource(R.drawable.target_tag_icon);
            } else if (finishedTrain.getCategoryCode() == 1) {
                holder.image.setImageResource(R.drawable.quarinor_tag_icon);
            }
            // A new listener on each bind captures this row's plan, so a recycled row reports the
            // plan it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onFinishedTrainClicked(finishedTrain);
                }
            });
        }
    }

    /**
     * With U unstarted and S started plans, rows run: title, U plans or one empty row, add button,
     * calendar title, then S plans or one empty row. Example with U = 2 and S = 3: 0 title, 1-2
     * plans, 3 add, 4 calendar title, 5-7 plans.
     */
    @Override
    public int getItemViewType(int position) {
        int unstartedEmptyIndex = 1;
        int addTrainIndex;
        int startedTitleIndex;
        if (unstartedTrains != null && unstartedTrains.size() > 0) {
            unstartedEmptyIndex = unstartedTrains.size();
        }
        // The pre-increment puts the add button one past the last unstarted row; startedTitleIndex
        // below repeats the same step.
        addTrainIndex = ++unstartedEmptyIndex;
        if (position == addTrainIndex) {
            return TrainViewType.ADD_TRAIN;
        } else if (position < addTrainIndex) {
            if (position == 0) {
                return TrainViewType.UNSTARTED_TITLE;
            } else if (unstartedTrains == null || unstartedTrains.size() <= 0) {
                return TrainViewType.UNSTARTED_EMPTY;
            } else {
                return TrainViewType.UNSTARTED_ITEM;
            }
        } else {
            startedTitleIndex = ++addTrainIndex;
            if (position == startedTitleIndex) {
                return TrainViewType.STARTED_TITLE;
            } else if (startedTrains == null || startedTrains.size() <= 0) {
                return TrainViewType.STARTED_EMPTY;
            } else {
                return TrainViewType.STARTED_ITEM;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Starts at 1 to cover the empty row when there are no unstarted plans.
        int count = 1;
        if (unstartedTrains != null && unstartedTrains.size() > 0) {
            count = unstartedTrains.size();
        }
        // two titles and the add button
        count += 3;
        // An empty started list still takes one row for its placeholder. Example: 2 unstarted and
        // 3 started plans give 2 + 3 + 3 = 8 rows, and two empty lists give 1 + 3 + 1 = 5.
        if (startedTrains != null && startedTrains.size() > 0) {
            count += startedTrains.size();
        } else {
            ++count;
        }
        return count;
    }

    class AddTrainHolder extends RecyclerView.ViewHolder {

        public AddTrainHolder(View itemView) {
            super(itemView);
            // Wired once at creation, since the button has nothing per-row to bind.
            itemView.findViewById(R.id.new_train_btn).setOnClickListener(mOnClickListener);
        }
    }

    class UnstartedTitleHolder extends RecyclerView.ViewHolder {
        TextView editText;

        public UnstartedTitleHolder(View itemView) {
            super(itemView);
            editText = (TextView) itemView.findViewById(R.id.tv_edit);
            editText.setOnClickListener(mOnClickListener);
            // The edit toggle starts hidden; binding only changes its text.
            editText.setVisibility(View.GONE);
        }
    }

    class UnstartedEmptyHolder extends RecyclerView.ViewHolder {

        public UnstartedEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class UnstartedItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView deleteButton;
        ImageView modifyButton;
        ImageView background;
        TextView title1;
        TextView title2;
        TextView title3;

        public UnstartedItemHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            background = (ImageView) itemView.findViewById(R.id.bg_image);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            title2 = (TextView) itemView.findViewById(R.id.title2);
            title3 = (TextView) itemView.findViewById(R.id.title3);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            modifyButton = (ImageView) itemView.findViewById(R.id.modify);
        }
    }

    class StartedTitleHolder extends RecyclerView.ViewHolder {
        WeekCalendar weekCalendar;

        public StartedTitleHolder(View itemView) {
            super(itemView);
            weekCalendar = (WeekCalendar) itemView.findViewById(R.id.week_calendar);
            // Calendar wiring happens once per holder; later binds only push selectedDates into
            // it.
            weekCalendar.setOnDaySeletedListener(calendarListener);
            weekCalendar.initData();
            itemView.findViewById(R.id.all_history).setOnClickListener(mOnClickListener);
        }
    }

    class StartedEmptyHolder extends RecyclerView.ViewHolder {

        public StartedEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    class FinishedTrainHolder extends RecyclerView.ViewHolder {

        /**
         * Same view as the holder's itemView, used to attach the row click listener during
         * binding.
         */
        View itemView;
        TargetTrainChildView childView;
        TextView completionText;
        TextView title;
        ImageView image;

        public FinishedTrainHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.completionText = (TextView) itemView.findViewById(R.id.tv_completion);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.title = (TextView) itemView.findViewById(R.id.title);
            // Filled with the whole plan object in onBindViewHolder.
            childView = (TargetTrainChildView) itemView.findViewById(R.id.hs_content);
        }
    }
}
