/*
 * Implements an action mode whose title, subtitle, custom view and title-optional flag live in the
 * action bar's context view, while this object owns the menu and the client callback. The bar k
 * records the current mode in actionMode, and finish() and invalidate() return at once unless this
 * object is that mode. Menu events from MenuBuilder come back through onMenuItemSelected and
 * onMenuModeChange, which forward to the client callback until finish() sets it to null.
 */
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
 * An action mode that owns its menu and callback. After finish(), callback is null and the menu
 * callbacks below do nothing.
 */
public final class o extends ActionMode implements MenuBuilder.Callback {
    final k actionBar;
    private final Context context;
    private final MenuBuilder menu;
    private ActionMode.Callback callback;
    private WeakReference<View> customView;

    public o(k actionBar, Context context, ActionMode.Callback callback) {
        this.actionBar = actionBar;
        this.context = context;
        this.callback = callback;
        MenuBuilder menuBuilder;
        // Items added without their own show-as-action setting appear as action buttons when the
        // bar has room.
        menu = menuBuilder = new MenuBuilder(context);
        menuBuilder.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Registering this object routes item selection and menu mode changes from the menu to the
        // two callback methods at the end of the class.
        menu.setCallback(this);
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on every call and is bound to the constructor's context, not the
        // bar's.
        return new SupportMenuInflater(context);
    }

    /**
     * Sets the title by way of setTitle(CharSequence).
     */
    @Override
    public final void setTitle(int resId) {
        // The resource is resolved through the bar's context, not the context passed to the
        // constructor.
        setTitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setCustomView(View view) {
        actionBar.contextView.setCustomView(view);
        // The view is held weakly, so getCustomView() returns null once nothing else references it.
        customView = new WeakReference<>(view);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        actionBar.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        super.setTitleOptionalHint(titleOptional);
        // The base class keeps its own copy of the hint, but isTitleOptional() reads the context
        // view's flag instead.
        actionBar.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final Menu getMenu() {
        return menu;
    }

    /**
     * Sets the subtitle by way of setSubtitle(CharSequence).
     */
    @Override
    public final void setSubtitle(int resId) {
        setSubtitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        actionBar.contextView.setTitle(title);
    }

    @Override
    public final void finish() {
        k bar = actionBar;
        // A second finish(), after actionMode was cleared, returns here, so the null callback
        // below is never used.
        if (bar.actionMode != this) return;

        // checkShowingFlags chooses between calling onDestroyActionMode now and leaving the mode
        // and callback on the bar for a later destroy.
        if (!k.checkShowingFlags(bar.hiddenByApp, bar.hiddenBySystem)) {
            // Keep this mode and its callback so the destroy can run later
            bar.deferredDestroyActionMode = this;
            bar.deferredModeDestroyCallback = callback;
        } else {
            callback.onDestroyActionMode(this);
        }
        // The callback is cleared in both branches, so the menu callbacks stop forwarding from
        // here on.
        callback = null;
        bar.animateToMode(false);
        ActionBarContextView contextView = bar.contextView;
        // If animationMode is already 2 the view is left alone. Otherwise, with no close view the
        // mode is killed at once; with one, any running animation is finished, the mode is set to
        // 2 and an out animation starts.
        if (contextView.animationMode != 2) {
            if (contextView.close == null) {
                contextView.killMode();
            } else {
                contextView.finishAnimation();
                contextView.animationMode = 2;
                contextView.currentAnimation = contextView.makeOutAnimation();
                contextView.currentAnimation.start();
            }
        }
        // The toolbar announces the change so accessibility services see the window state move out
        // of action mode.
        bar.decorToolbar.getViewGroup().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        bar.overlayLayout.setHideOnContentScrollEnabled(bar.hideOnContentScroll);
        // Clearing the current mode makes any later finish() or invalidate() on this object do
        // nothing.
        bar.actionMode = null;
    }

    @Override
    public final void invalidate() {
        k bar = actionBar;
        if (bar.actionMode != this) return;

        // The finally keeps the stop and start of item dispatch paired even when the callback throws.
        menu.stopDispatchingItemsChanged();
        try {
            callback.onPrepareActionMode(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    /**
     * There is no current-mode check here, and this must run before finish(), which clears the callback.
     */
    public final boolean dispatchOnCreate() {
        menu.stopDispatchingItemsChanged();
        try {
            return callback.onCreateActionMode(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    @Override
    public final CharSequence getTitle() {
        return actionBar.contextView.getTitle();
    }

    @Override
    public final CharSequence getSubtitle() {
        return actionBar.contextView.getSubtitle();
    }

    @Override
    public final boolean isTitleOptional() {
        return actionBar.contextView.titleOptional;
    }

    @Override
    public final View getCustomView() {
        return customView != null ? customView.get() : null;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        // After finish() there is no callback, so a selected item is reported as not handled.
        return callback != null ? callback.onActionItemClicked(this, item) : false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        if (callback == null) return;

        // invalidate() re-runs onPrepareActionMode only while this mode is still current, and the
        // overflow menu is then opened.
        invalidate();
        actionBar.contextView.showOverflowMenu();
    }
}
