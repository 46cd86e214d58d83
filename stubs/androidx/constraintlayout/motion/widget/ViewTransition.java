// Stand-in for ConstraintLayout ViewTransition: a(t, views) records the views.
package androidx.constraintlayout.motion.widget;

import android.view.View;

public class ViewTransition {
    public View[] last;

    public static void a(ViewTransition t, View[] v) {
        t.last = v;
    }
}
