// Stand-in for appcompat's nested class AlertController.RecycleListView, only so that javac can compile
// AlertParams' import of it by its binary name (the real outer class is package-private). The build puts the
// real class file back over this one after compiling (pom.xml, restore-real-nested-class).
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

/**
 * Only the context constructor exists, unlike appcompat's class, which also takes an AttributeSet.
 */
public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context) {
        super(context);
    }
}
