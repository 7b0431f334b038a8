/*
 * Handler for retryWhen: each upstream error becomes either a timer, which resubscribes after
 * delayMs, or the same error, which ends the stream.
 */
package com.dalritro.blap.okhttp.util;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * retryWhen 用：出错后隔 delayMs 毫秒重新订阅，最多 maxRetries 次。
 * 设了 errorMessage 时只重试消息相同的错误，其余错误直接往下传。
 */
public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final int delayMs;
    /**
     * Never reset, so one instance shares its retry budget across every stream that uses it.
     */
    private int retryCount;
    private String errorMessage;

    public RetryWithDelay(int maxRetries, int delayMs) {
        this.maxRetries = maxRetries;
        this.delayMs = delayMs;
    }

    public RetryWithDelay setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    @Override
    public Publisher<?> apply(Flowable<? extends Throwable> errors) throws Exception {
        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) throws Exception {
                // With no errorMessage set, every error qualifies for a retry.
                boolean sameError = errorMessage == null || errorMessage.equals(throwable.getMessage());
                // The && skips the increment for errors that do not match. With maxRetries 3,
                // errors one to three each wait delayMs, and the fourth is passed on.
                if (sameError && ++retryCount <= maxRetries) {
                    return Flowable.timer(delayMs, TimeUnit.MILLISECONDS);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
