// Stand-in for androidx.lifecycle.Observer: hears the values of a t_2.
package androidx.lifecycle;

public interface Observer<T> {

    void onChanged(T value);
}
