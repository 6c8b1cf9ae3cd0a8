/*
 * Fetches current weather and air quality for a city through DataRepository and passes each
 * successful result to every registered WeatherListener. setSubscriptions must be called before
 * requestWeather, which adds each request's Subscription to that CompositeSubscription so the
 * owner can cancel them. requestWeather reads the access token from AuthorizationCodeStore and
 * makes no request when it is empty. RetryWithDelay is a separate retry policy in the shape
 * RxJava's retryWhen takes; this class does not apply it.
 */
package com.quarinor.link.transaction.weather;

import android.content.Context;
import android.text.TextUtils;

import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;

public class WeatherManager {
    private static final String TAG = WeatherManager.class.getSimpleName();
    private static WeatherManager instance;
    private Context mContext;
    /**
     * Static, but created in the constructor, so it exists only after getInstance has run once.
     */
    private static List<WeatherListener> listeners;
    private CompositeSubscription subscriptions;

    /**
     * Bit flags combined with |: FLAG_WEATHER_NOW | FLAG_WEATHER_AIR is 0x11 and requests both;
     * requestWeather does not read FLAG_EXTRA.
     */
    public static final int FLAG_WEATHER_NOW = 0x01;
    public static final int FLAG_WEATHER_AIR = 0x10;
    public static final int FLAG_EXTRA = 0x100;

    private WeatherManager(Context context) {
        mContext = context;
        listeners = new ArrayList<>();
    }

    /**
     * Only the Context from the first call is kept; later arguments are ignored.
     */
    public static WeatherManager getInstance(Context context) {
        if (null == instance) {
            synchronized (WeatherManager.class) {
                if (null == instance) {
                    instance = new WeatherManager(context);
                }
            }
        }
        return instance;
    }

    public void setSubscriptions(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void addListener(WeatherListener listener) {
        // contains compares with equals, so an equal listener is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes by identity (==) and only the first match, while addListener compares with equals.
     */
    public void removeListener(WeatherListener listener) {
        Iterator<WeatherListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            if (listener == iterator.next()) {
                iterator.remove();
                break;
            }
        }
    }

    public void requestWeather(int flag, String city) {
        LogUtil2.d(TAG, "flag=" + Integer.toHexString(flag) + ";city=" + city);
        Subscription weatherAqi = null;
        Subscription weatherNow = null;
        AuthorizationCodeStore authorizationCodeStore = new AuthorizationCodeStore(mContext);
        String accessToken = authorizationCodeStore.getAccessToken();
        // With no token, no request is made and listeners are not called.
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil2.e(TAG, "The accessToken is null.");
            return;
        }
        // When both bits are set, the air request is started before the current-conditions
        // request; with flag 0x11 both branches run.
        if (0 != (flag & FLAG_WEATHER_AIR)) {
            flag &= ~FLAG_WEATHER_AIR;
            weatherAqi = requestWeatherAir(accessToken, city);
        }
        if (0 != (flag & FLAG_WEATHER_NOW)) {
            flag &= ~FLAG_WEATHER_NOW;
            weatherNow = requestWeatherNow(accessToken, city);
        }
        // Only non-null subscriptions are added, and none when neither bit is set; subscriptions
        // must already be set once any request has started.
        if (null != weatherAqi && null != weatherNow) {
            subscriptions.addAll(weatherAqi, weatherNow);
        } else if (null != weatherAqi) {
            subscriptions.add(weatherAqi);
        } else if (null != weatherNow) {
            subscriptions.add(weatherNow);
        }
    }

    private Subscription requestWeatherAir(String accessToken, String city) {
        LogUtil2.d(TAG, "requestWeatherAir");
        // Raw Subscriber, so onNext receives Object and casts it to WeatherInfo.
        Subscriber observer = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.e(TAG, e.toString());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object result) {
                handleAir((WeatherInfo) result);
            }

            public void handleAir(WeatherInfo result) {
                LogUtil2.d(TAG, "requestWeatherAir " + result.getData().getAir());
                // Error 0 means success; any other value goes to this subscriber's own onError,
                // which only logs it, so listeners get no failure callback.
                if (result.getError() == 0) {
                    for (WeatherListener listener : listeners) {
                        listener.onAirUpdated(result.getData().getAir());
                    }
                } else {
                    LogUtil2.e(TAG, "Error code = " + result.getError());
                    onError(new Exception("ERROR code:" + result.getError()));
                }
            }
        };
        // Passes the application Context to the repository; the returned Subscription is what
        // requestWeather adds to the composite.
        return DataRepository.getInstance(mContext.getApplicationContext())
                .requestWeatherAir(accessToken, city, observer);
    }

    /**
     * Same flow as requestWeatherAir, but for current conditions and calling onNowUpdated.
     */
    private Subscription requestWeatherNow(String accessToken, String city) {
        LogUtil2.d(TAG, "requestWeatherNow");
        Subscriber observer = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.e(TAG, e.toString());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object result) {
                handleNow((WeatherInfo) result);
            }

            public void handleNow(WeatherInfo result) {
                LogUtil2.d(TAG, "requestWeatherNow" + result.getData().getNow().toString());
                if (result.getError() == 0) {
                    for (WeatherListener listener : listeners) {
                        listener.onNowUpdated(result.getData().getNow());
                    }
                } else {
                    LogUtil2.e(TAG, "Error code = " + result.getError());
                    onError(new Exception("ERROR code:" + result.getError()));
                }
            }
        };
        return DataRepository.getInstance(mContext.getApplicationContext()).
                requestWeatherNow(accessToken, city, observer);
    }

    /**
     * Retry policy for an error stream: each upstream error becomes a timer that resubscribes
     * after delayMillis until maxRetries is used up, then the error itself ends the chain. With
     * maxRetries 3 and delayMillis 1000, errors one to three each wait a second and retry, and the
     * fourth is passed on.
     */
    public static class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private final int delayMillis;
        /**
         * Counts every error this instance has seen and is never reset, so reusing one instance
         * for another chain starts with its retries already spent.
         */
        private int retryCount;

        /**
         * With maxRetries 0, the first error is passed straight through, because ++retryCount
         * gives 1, which is greater than 0.
         */
        public RetryWithDelay(final int maxRetries, final int delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;

        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> observable) {
            return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable error) {
                    // Emits after delayMillis while retries remain, otherwise passes the error on.
                    return ++retryCount <= maxRetries
                            ? Observable.timer(delayMillis,
                            TimeUnit.MILLISECONDS)
                            : Observable.error(error);
                }
            });
        }
    }
}
