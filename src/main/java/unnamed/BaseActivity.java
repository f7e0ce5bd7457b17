/*
 * Holds a registry of keyed state providers. onSaveInstanceState writes each provider's Bundle
 * under its key, and onCreate keeps the incoming Bundle so that listeners can take their part back
 * by key. A listener must be added before onCreate runs to be called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An Activity that keeps saved-state providers by key and calls its context listeners at the start of
 * onCreate, before the subclass's own body.
 */
public abstract class BaseActivity extends Activity {
    public final StateController stateController = new StateController();
    private final List<ContextListener> contextListeners = new ArrayList<>();

    public final void addContextListener(ContextListener listener) {
        contextListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the listeners run so consumeRestoredStateForKey can answer them. On a
        // first start it is null.
        stateController.registry.restored = savedInstanceState;
        // Listeners run in the order they were added; one added after this loop is not called by
        // it.
        for (ContextListener listener : contextListeners) {
            listener.onContextAvailable(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each provider is asked at save time, not at registration, so the Bundle holds its latest
        // state.
        for (Map.Entry<String, StateProvider> entry : stateController.registry.providers.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue().saveState());
        }
    }

    public interface ContextListener {
        void onContextAvailable(Context context);
    }

    public interface StateProvider {
        Bundle saveState();
    }

    public static final class StateController {
        public final StateRegistry registry = new StateRegistry();
    }

    public static final class StateRegistry {
        /**
         * LinkedHashMap keeps the registration order; registering a key again replaces its
         * provider.
         */
        final Map<String, StateProvider> providers = new LinkedHashMap<>();
        Bundle restored;

        public void registerProvider(String key, StateProvider provider) {
            providers.put(key, provider);
        }

        /**
         * The Bundle that the provider under this key saved before re-creation, handed back once; null when
         * there is none.
         */
        public Bundle consumeRestoredStateForKey(String key) {
            if (restored == null) {
                return null;
            }
            // getBundle gives null for an absent key, so an unknown key also yields null.
            Bundle state = restored.getBundle(key);
            // Removed so that a second call for the same key returns null.
            restored.remove(key);
            return state;
        }
    }
}
