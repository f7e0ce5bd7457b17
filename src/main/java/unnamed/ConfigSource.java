/*
 * Declares a source that reports readiness, activity, locking, a key, names and capabilities, and
 * accepts a listener, callback, reset and apply step.
 */
package unnamed;

import java.util.Set;

public interface ConfigSource {

    boolean isReady();

    Set getNames();

    void setName(String str);

    int getCount();

    boolean isActive();

    Capability[] getItems();

    void reset();

    void setListener(StatusListener listener);

    void setCallback(ServiceCallback callback);

    String getKey();

    boolean isLocked();

    void apply(ServiceAccessor accessor, Set set);
}
