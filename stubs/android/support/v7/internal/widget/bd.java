// Stand-in for part of the support library's action bar (its drawable lookup), written for this app.
package android.support.v7.internal.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class bd {
    private final Context context;

    private bd(Context context) {
        this.context = context;
    }

    public static bd a(Context context) {
        return new bd(context);
    }

    /** The drawable of that id; this stand-in tints nothing, so the flag is unused. */
    public Drawable a(int resId, boolean flag) {
        return context.getDrawable(resId);
    }
}
