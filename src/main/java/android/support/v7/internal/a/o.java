package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.view.ActionMode;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * An action mode that owns its menu e and callback f. Once finish() has run, f is null and the menu
 * callbacks below do nothing.
 */
public final class o extends ActionMode implements MenuBuilder.Callback {
    final k a;
    private final Context d;
    private final MenuBuilder e;
    private ActionMode.Callback f;
    private WeakReference<View> g;

    public o(k actionBar, Context context, ActionMode.Callback callback) {
        this.a = actionBar;
        this.d = context;
        this.f = callback;
        MenuBuilder menuBuilder;
        e = menuBuilder = new MenuBuilder(context);
        menuBuilder.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        e.setCallback(this);
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new SupportMenuInflater(d);
    }

    /**
     * Sets the title by way of setTitle(CharSequence).
     */
    @Override
    public final void setTitle(int resId) {
        setTitle(a.context.getResources().getString(resId));
    }

    @Override
    public final void setCustomView(View view) {
        a.r.setCustomView(view);
        // The view is held weakly, so getCustomView() returns null once nothing else references it.
        g = new WeakReference<>(view);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        a.r.setSubtitle(subtitle);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        super.setTitleOptionalHint(titleOptional);
        a.r.setTitleOptional(titleOptional);
    }

    @Override
    public final Menu getMenu() {
        return e;
    }

    /**
     * Sets the subtitle by way of setSubtitle(CharSequence).
     */
    @Override
    public final void setSubtitle(int resId) {
        setSubtitle(a.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        a.r.setTitle(title);
    }

    @Override
    public final void finish() {
        k bar = a;
        // A mode that is no longer the current one is ignored, so a repeated or stale call has no
        // effect.
        if (bar.actionMode != this) return;

        if (!k.checkShowingFlags(bar.F, bar.G)) {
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
                contextView.currentAnimation = contextView.d();
                contextView.currentAnimation.a();
            }
        }
        bar.q.a().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        bar.o.setHideOnContentScrollEnabled(bar.e);
        bar.actionMode = null;
    }

    @Override
    public final void invalidate() {
        k bar = a;
        if (bar.actionMode != this) return;

        // The finally keeps the stop and start of item dispatch paired even when the callback throws.
        e.stopDispatchingItemsChanged();
        try {
            f.onPrepareActionMode(this, e);
        } finally {
            e.startDispatchingItemsChanged();
        }
    }

    /**
     * There is no current-mode check here, and this must run before finish(), which clears f.
     */
    public final boolean dispatchOnCreate() {
        e.stopDispatchingItemsChanged();
        try {
            return f.onCreateActionMode(this, e);
        } finally {
            e.startDispatchingItemsChanged();
        }
    }

    @Override
    public final CharSequence getTitle() {
        return a.r.getTitle();
    }

    @Override
    public final CharSequence getSubtitle() {
        return a.r.getSubtitle();
    }

    @Override
    public final boolean isTitleOptional() {
        return a.r.k;
    }

    @Override
    public final View getCustomView() {
        return g != null ? g.get() : null;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return f != null ? f.onActionItemClicked(this, item) : false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        if (f == null) return;

        invalidate();
        a.r.a();
    }
}
