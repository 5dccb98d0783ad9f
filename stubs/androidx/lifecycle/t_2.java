// Stand-in for androidx.lifecycle.MutableLiveData (shrunk name t_2): holds a value and hands each new one to its observers on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.p_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class t_2<T> {

    /** Observer -> its owner. */
    private final Map<Observer, Object> observers = new LinkedHashMap<>();
    private T value;

    /** observe(owner, observer). */
    public void d(Object owner, Observer observer) {
        // The new observer gets no current value, unlike AndroidX once the owner is active.
        observers.put(observer, owner);
    }

    /** Sets the value; the observers hear it now on the main thread, else as soon as it runs. */
    public void setValue(T value) {
        this.value = value;
        // Off the main thread this posts; AndroidX setValue throws.
        if (Looper.myLooper() == Looper.getMainLooper()) dispatch();
        else new Handler(Looper.getMainLooper()).post(this::dispatch);
    }

    public void i(T value) {
        setValue(value);
    }

    public void set(T value) {
        setValue(value);
    }

    /** An observer whose owner fragment is gone is dropped, as LiveData does on destroy. */
    private void dispatch() {
        for (Map.Entry<Observer, Object> entry : new ArrayList<>(observers.entrySet())) {
            if (entry.getValue() instanceof p_2 && !((p_2) entry.getValue()).isAdded()) {
                observers.remove(entry.getKey());
            } else {
                entry.getKey().onChanged(value);
            }
        }
    }
}
