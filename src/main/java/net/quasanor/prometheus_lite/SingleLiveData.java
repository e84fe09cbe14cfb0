/*
 * A MutableLiveData that forwards each setValue to observers at most once. setValue raises a
 * shared pending flag, and each wrapping observer clears it atomically before forwarding.
 * Redelivery of an old value is skipped, and with several observers only the first to run receives
 * the value.
 */
package net.quasanor.prometheus_lite;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value set to the observer only once.
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    private AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {

        // Observe the internal MutableLiveData
        super.observe (owner, new Observer<T> () {
            @Override
            public void onChanged (T t) {
                if (mPending.compareAndSet (true, false)) observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Sets null as a payload-free signal, so observers receive null.
     */
    void call() {
        setValue (null);
    }
}
