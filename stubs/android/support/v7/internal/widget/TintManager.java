// Stand-in for part of the support library's action bar (its drawable lookup), written for this app.
package android.support.v7.internal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class TintManager {
    private final Context context;

    private TintManager(Context context) {
        this.context = context;
    }

    public static TintManager get(Context context) {
        return new TintManager(context);
    }

    /** The drawable of that id; this stand-in tints nothing, so the flag is unused. */
    public Drawable getDrawable(int resId, boolean failIfNotKnown) {
        return context.getDrawable(resId);
    }
}
