// Stand-in for part of the support library's action bar (the action mode's menu inflater), written for this app.
package android.support.v7.internal.view;

import android.content.Context;
import android.view.MenuInflater;

public class f extends MenuInflater {
    public f(Context context) {
        super(context);
    }
}
