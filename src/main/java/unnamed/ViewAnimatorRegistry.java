package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.WeakHashMap;

public final class ViewAnimatorRegistry {
    /**
     * Animators by view, held weakly so a dropped view is not kept.
     */
    public static final WeakHashMap<View, ViewPropertyAnimator> animators = new WeakHashMap<>();
}
