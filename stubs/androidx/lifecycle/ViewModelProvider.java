// Stand-in for androidx.lifecycle.ViewModelProvider: one model per activity and class.
package androidx.lifecycle;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProvider {

    private static final Map<FragmentActivity, Map<Class<?>, Object>> STORES = new WeakHashMap<>();

    private final Map<Class<?>, Object> store;

    public ViewModelProvider(FragmentActivity owner) {
        // Keyed by activity instance, so a recreated activity gets fresh models; AndroidX keeps
        // them across configuration changes.
        store = STORES.computeIfAbsent(owner, activity -> new HashMap<>());
    }

    /** get: the activity's model of that class, made with its no-arg constructor the first time. */
    public <T> T a(Class<T> modelClass) {
        Object model = store.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException exception) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, exception);
            }
            store.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
