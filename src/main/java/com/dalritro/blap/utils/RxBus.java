/*
 * Process-wide event bus built on one serialized PublishProcessor. post wraps an object and its
 * tag in a TagEvent, and each subscriber stream filters the bus down to TagEvents of one tag.
 * Because it is a publish processor, subscribers only see events posted after they subscribe.
 * toFlowable delivers the payload as a string on the posting thread, while toFlowableHeadOverTime
 * keeps only Boolean payloads and moves them to the main thread.
 */
package com.dalritro.blap.utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件总线。post(tag, obj) 发给订阅了同一个 tag 的 toFlowable(tag)，在发送的线程里同步送达
 */
public class RxBus {
    /**
     * IM 心跳超时：发 true 表示连接不稳定，恢复后发 false，订阅者在主线程收到
     */
    public static final String HEAD_OVER_TIME = "HEAD_OVER_TIME";

    private static volatile RxBus instance;
    /**
     * toSerialized lets onNext be called from several threads at once, so post may run on any
     * thread.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Objects posted without a tag are not TagEvents, so ofTag drops them and none of the
     * flowables here receive them.
     */
    public void post(Object o) {
        bus.onNext(o);
    }

    public void post(String tag, Object o) {
        bus.onNext(new TagEvent(tag, o));
    }

    /**
     * 只收 tag 相同的事件，内容转成字符串
     */
    public Flowable<String> toFlowable(final String tag) {
        return ofTag(tag).map(new Function<TagEvent, String>() {
            @Override
            public String apply(TagEvent event) {
                // String.valueOf turns a null payload into the text "null" instead of failing.
                return String.valueOf(event.object);
            }
        });
    }

    public Flowable<Boolean> toFlowableHeadOverTime() {
        return ofTag(HEAD_OVER_TIME).filter(new Predicate<TagEvent>() {
            @Override
            public boolean test(TagEvent event) {
                // Payloads that are null or not Boolean are dropped here, so the cast below cannot
                // fail.
                return event.object instanceof Boolean;
            }
        }).map(new Function<TagEvent, Boolean>() {
            @Override
            public Boolean apply(TagEvent event) {
                return (Boolean) event.object;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private Flowable<TagEvent> ofTag(final String tag) {
        return bus.ofType(TagEvent.class).filter(new Predicate<TagEvent>() {
            @Override
            public boolean test(TagEvent event) {
                // The tag given to toFlowable must be non-null. Events whose own tag is null never
                // match.
                return tag.equals(event.tag);
            }
        });
    }

    private static class TagEvent {
        final String tag;
        final Object object;

        TagEvent(String tag, Object object) {
            this.tag = tag;
            this.object = object;
        }
    }
}
