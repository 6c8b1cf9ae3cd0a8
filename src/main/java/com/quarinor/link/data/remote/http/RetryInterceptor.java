/*
 * OkHttp interceptor that re-sends the same request while the response is not successful, up to
 * maxRetries extra times, closing each failed response before the retry. Example: with maxRetries
 * 3 and four failures, proceed runs four times and the fourth response is returned. An IOException
 * from proceed propagates at once, with no retry.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.util.LogUtil2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public int maxRetries;
    /**
     * Reset at the start of every intercept call.
     */
    private int retryCount = 0;
    
    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        retryCount = 0;
        // re-send the request until it succeeds or the retry limit is reached
        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;

            LogUtil2.debug("retry", "response.isSuccessful() = " + response.isSuccessful());
            LogUtil2.debug("retry", "retryNum = " + retryCount);
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
