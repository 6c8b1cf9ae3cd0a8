package com.quarinor.link.data.remote.http.entry;

import java.util.List;

/**
 * The weather service's answer for a city: error 0 with its current weather, air and daily forecast.
 */
public class WeatherInfo {
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WeatherInfo{" +
                "error=" + error +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private String name;
        private NowBean now;
        private AirBean air;
        private List<DailyBean> daily;

        public String getName() {
            return name;
        }

        public NowBean getNow() {
            return now;
        }

        public AirBean getAir() {
            return air;
        }

        public List<DailyBean> getDaily() {
            return daily;
        }

        public static class NowBean {
            private String code;
            private String text;
            private String temperature;
            private String humidity;

            public String getCode() {
                return code;
            }

            public String getText() {
                return text;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getHumidity() {
                return humidity;
            }

            @Override
            public String toString() {
                return "NowBean{code=" + code + ", text=" + text + ", temperature=" + temperature
                        + ", humidity=" + humidity + '}';
            }
        }

        public static class AirBean {
            private String aqi;
            private String pm25;
            private String quality;

            public String getAqi() {
                return aqi;
            }

            public String getPm25() {
                return pm25;
            }

            public String getQuality() {
                return quality;
            }

            @Override
            public String toString() {
                return "AirBean{aqi=" + aqi + ", pm25=" + pm25 + ", quality=" + quality + '}';
            }
        }

        public static class DailyBean {
            private String date;
            private String text_day;
            private String high;
            private String low;
            private String wind_direction;
            private String wind_scale;

            public String getDate() {
                return date;
            }

            public String getText_day() {
                return text_day;
            }

            public String getHigh() {
                return high;
            }

            public String getLow() {
                return low;
            }

            public String getWind_direction() {
                return wind_direction;
            }

            public String getWind_scale() {
                return wind_scale;
            }
        }
    }
}
