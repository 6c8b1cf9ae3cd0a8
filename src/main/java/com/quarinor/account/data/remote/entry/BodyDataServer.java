package com.quarinor.account.data.remote.entry;

import java.util.List;

/**
 * Reply of the body data query: for each kind, its points in time order.
 */
public class BodyDataServer {
    private String status;
    private DataEntity data;

    public String getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<BodyEntity> weight;
        private List<BodyEntity> height;
        private List<BodyEntity> bmi;
        private List<BodyEntity> waist;
        private List<BodyEntity> bust;
        private List<BodyEntity> hip;

        public List<BodyEntity> getWeight() {
            return weight;
        }

        public List<BodyEntity> getHeight() {
            return height;
        }

        public List<BodyEntity> getBmi() {
            return bmi;
        }

        public List<BodyEntity> getWaist() {
            return waist;
        }

        public List<BodyEntity> getBust() {
            return bust;
        }

        public List<BodyEntity> getHip() {
            return hip;
        }

        /**
         * One point: the value and its time in epoch milliseconds.
         */
        public static class BodyEntity {
            private double value;
            private long date;

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public long getDate() {
                return date;
            }
        }
    }
}
