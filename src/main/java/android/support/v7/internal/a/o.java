package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * An action mode that owns its menu e and callback f. Once c() has run, f is null and the menu
 * callbacks below do nothing.
 */
public final class o extends android.support.v7.c.a implements android.support.v7.internal.view.menu.j {
    final k a;
    private final Context d;
    private final android.support.v7.internal.view.menu.i e;
    private android.support.v7.c.b f;
    private WeakReference g;

    public o(k actionBar, Context context, android.support.v7.c.b callback) {
        this.a = actionBar;
        this.d = context;
        this.f = callback;
        android.support.v7.internal.view.menu.i menuBuilder;
        e = menuBuilder = new android.support.v7.internal.view.menu.i(context);
        menuBuilder.e = 1;
        e.a(this);
    }

    @Override
    public final MenuInflater a() {
        return new android.support.v7.internal.view.f(d);
    }

    /**
     * Sets the title by way of b(CharSequence). The int overloads of a and b are crossed against
     * the CharSequence ones.
     */
    @Override
    public final void a(int resId) {
        b(a.a_3.getResources().getString(resId));
    }

    @Override
    public final void a(View view) {
        a.r.setCustomView(view);
        // The view is held weakly, so i() returns null once nothing else references it.
        g = new WeakReference(view);
    }

    @Override
    public final void a(CharSequence subtitle) {
        a.r.setSubtitle(subtitle);
    }

    @Override
    public final void a(boolean titleOptional) {
        super.a(titleOptional);
        a.r.setTitleOptional(titleOptional);
    }

    @Override
    public final Menu b() {
        return e;
    }

    /**
     * Sets the subtitle by way of a(CharSequence).
     */
    @Override
    public final void b(int resId) {
        a(a.a_3.getResources().getString(resId));
    }

    @Override
    public final void b(CharSequence title) {
        a.r.setTitle(title);
    }

    @Override
    public final void c() {
        k bar = a;
        // A mode that is no longer the current one is ignored, so a repeated or stale call has no
        // effect.
        if (bar.b_3 != this) return;

        if (!k.access$2800(bar.F, bar.G)) {
            // Keep this mode and its callback so the destroy can run later
            bar.c = this;
            bar.d = f;
        } else {
            f.onDestroyActionMode(this);
        }
        // After this, menu selections return false and menu mode changes return early.
        f = null;
        bar.b(false);
        ActionBarContextView contextView = bar.r;
        if (contextView.m != 2) {
            if (contextView.j == null) {
                contextView.c();
            } else {
                contextView.b();
                contextView.m = 2;
                contextView.l_2 = contextView.d();
                contextView.l_2.a();
            }
        }
        bar.q.a().sendAccessibilityEvent(32);
        bar.o.setHideOnContentScrollEnabled(bar.e);
        bar.b_3 = null;
    }

    @Override
    public final void d() {
        k bar = a;
        if (bar.b_3 != this) return;

        // The finally keeps e.d() and e.e() paired even when the callback throws.
        e.d();
        try {
            f.onPrepareActionMode(this, e);
        } finally {
            e.e();
        }
    }

    /**
     * There is no current-mode check here, and this must run before c(), which clears f.
     */
    public final boolean e() {
        e.d();
        try {
            return f.onCreateActionMode(this, e);
        } finally {
            e.e();
        }
    }

    @Override
    public final CharSequence f() {
        return a.r.getTitle();
    }

    @Override
    public final CharSequence g() {
        return a.r.getSubtitle();
    }

    @Override
    public final boolean h() {
        return a.r.k;
    }

    @Override
    public final View i() {
        return g != null ? (View) ((WeakReference) g).get() : null;
    }

    @Override
    public final boolean onMenuItemSelected(android.support.v7.internal.view.menu.i menuBuilder, MenuItem item) {
        return f != null ? f.onActionItemClicked(this, item) : false;
    }

    @Override
    public final void onMenuModeChange(android.support.v7.internal.view.menu.i menuBuilder) {
        if (f == null) return;

        d();
        a.r.a();
    }
}
