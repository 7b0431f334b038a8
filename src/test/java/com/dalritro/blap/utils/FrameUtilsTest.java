package com.dalritro.blap.utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;

public class FrameUtilsTest {

    /**
     * Server times are milliseconds, the app's own are seconds: both must give the same day.
     */
    @Test
    public void dateUtilsReadsSecondsAndMilliseconds() {
        assertEquals(DateUtils.getDate("1704103200"), DateUtils.getDate("1704103200000"));
        assertEquals(DateUtils.getTime("1704103200"), DateUtils.getTime("1704103200000"));
        assertEquals("42", DateUtils.toMinute(2520));
    }

    /**
     * A subscriber gets only the events posted with its own tag.
     */
    @Test
    public void rxBusDeliversByTag() {
        final List<String> got = new ArrayList<>();
        Disposable disposable = RxBus.get().toFlowable("tag_a").subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                got.add(s);
            }
        });
        RxBus.get().post("tag_b", "x");
        RxBus.get().post("tag_a", "true");
        RxBus.get().post("not a tagged event");
        disposable.dispose();
        RxBus.get().post("tag_a", "late");
        assertEquals(1, got.size());
        assertEquals("true", got.get(0));
    }
}
