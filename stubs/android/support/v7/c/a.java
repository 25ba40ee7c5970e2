// Stand-in for part of the support library's action bar (the action mode's base), written for this app.
package android.support.v7.c;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public abstract class a {
    private boolean titleOptionalHint;

    public abstract MenuInflater a();

    /** Sets the title. */
    public abstract void a(int resId);

    public abstract void a(View customView);

    public abstract void a(CharSequence subtitle);

    public void a(boolean titleOptional) {
        titleOptionalHint = titleOptional;
    }

    public abstract Menu b();

    /** Sets the subtitle. */
    public abstract void b(int resId);

    public abstract void b(CharSequence title);

    /** Finishes the mode. */
    public abstract void c();

    /** Prepares the menu again. */
    public abstract void d();

    public abstract CharSequence f();

    public abstract CharSequence g();

    public boolean h() {
        return titleOptionalHint;
    }

    public abstract View i();
}
