package com.quarinor.link.data.remote.http.entry;

import java.util.List;

/**
 * The user's training plans ("-1" when there is none).
 */
public class TrainPlanDataResponse extends CommonResponse<List<TrainPlanDataResponse.DataBean>> {
    public static class DataBean {
        private String id;
        private String name;
        private String type;
        private String parent_type;
        private String start_date;
        private Object alarm_clock;
        private short completion_days;
        private List<SportTemplateJsonBean> sport_template_json;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getParent_type() {
            return parent_type;
        }

        public String getStart_date() {
            return start_date;
        }

        public Object getAlarm_clock() {
            return alarm_clock;
        }

        public short getCompletion_days() {
            return completion_days;
        }

        public List<SportTemplateJsonBean> getSport_template_json() {
            return sport_template_json;
        }

        /**
         * One day of the plan: sport "1" with its details, or "0" for a rest day.
         */
        public static class SportTemplateJsonBean {
            private String sport;
            private Object datail;

            public String getSport() {
                return sport;
            }

            public Object getDatail() {
                return datail;
            }
        }
    }
}
