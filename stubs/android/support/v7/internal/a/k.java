// Stand-in for part of the support library's action bar (the window's bar), written for this app.
package android.support.v7.internal.a;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.TintManager;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** The window's action bar: its views lie over the top of the activity's content. */
public final class k extends ActionBar {
    final Context context;
    final ActionBarContextView contextView;
    /** The current action mode. */
    o actionMode;
    /** A finished mode and its callback, destroyed when the bar shows. */
    ActionMode deferredDestroyActionMode;
    ActionMode.Callback deferredModeDestroyCallback;
    boolean hideOnContentScroll;
    TintManager tintManager;
    boolean hiddenByApp;
    boolean hiddenBySystem;
    final Overlay overlayLayout;
    /** The bar, here no more than its tab strip: decorToolbar and tabScrollView are one view. */
    final Bar decorToolbar;
    final Bar tabScrollView;
    private final ArrayList<p> tabs = new ArrayList<>();
    private p selectedTab;

    public k(Activity activity) {
        context = activity;
        overlayLayout = new Overlay(activity);
        decorToolbar = tabScrollView = new Bar(activity);
        contextView = new ActionBarContextView(activity);
        overlayLayout.addView(decorToolbar);
        overlayLayout.addView(contextView);
        activity.addContentView(overlayLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Whether the bar shows. */
    static boolean checkShowingFlags(boolean hiddenByApp, boolean hiddenBySystem) {
        return !hiddenByApp && !hiddenBySystem;
    }

    /** Shows the context view for a mode, or the bar again. */
    void animateToMode(boolean toActionMode) {
        decorToolbar.getViewGroup().setVisibility(toActionMode ? View.GONE : View.VISIBLE);
        if (toActionMode) {
            contextView.setVisibility(View.VISIBLE);
        }
    }

    public ActionMode startActionMode(ActionMode.Callback callback) {
        if (actionMode != null) {
            actionMode.finish();
        }
        o mode = new o(this, context, callback);
        if (!mode.dispatchOnCreate()) {
            return null;
        }
        actionMode = mode;
        mode.invalidate();
        contextView.initForMode(mode);
        animateToMode(true);
        overlayLayout.setHideOnContentScrollEnabled(false);
        return mode;
    }

    public ActionBar.Tab newTab() {
        return new p(this);
    }

    public void addTab(ActionBar.Tab tab) {
        p added = (p) tab;
        added.position = tabs.size();
        tabs.add(added);
        FrameLayout tabView = new FrameLayout(context);
        tabView.setOnClickListener(view -> added.select());
        tabScrollView.addView(tabView);
        tabScrollView.updateTab(added.position);
    }

    public void selectTab(ActionBar.Tab tab) {
        p previous = selectedTab;
        if (previous == tab) {
            previous.callback.onTabReselected(previous);
            return;
        }
        if (previous != null) {
            previous.callback.onTabUnselected(previous);
        }
        selectedTab = (p) tab;
        selectedTab.callback.onTabSelected(tab);
        for (int position = 0; position < tabScrollView.getChildCount(); position++) {
            tabScrollView.getChildAt(position).setSelected(position == selectedTab.position);
        }
    }

    public Context getThemedContext() {
        return context;
    }

    public void hide() {
        hiddenByApp = true;
        overlayLayout.setVisibility(View.GONE);
    }

    public void show() {
        hiddenByApp = false;
        overlayLayout.setVisibility(View.VISIBLE);
        if (deferredDestroyActionMode != null) {
            deferredModeDestroyCallback.onDestroyActionMode(deferredDestroyActionMode);
            deferredDestroyActionMode = null;
            deferredModeDestroyCallback = null;
        }
    }

    static final class Overlay extends LinearLayout {
        /** Kept only: this bar does not move with the content. */
        boolean hideOnContentScroll;

        Overlay(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void setHideOnContentScrollEnabled(boolean enabled) {
            hideOnContentScroll = enabled;
        }
    }

    /** A strip of tab views, one for each added tab. */
    final class Bar extends LinearLayout {
        Bar(Context context) {
            super(context);
        }

        ViewGroup getViewGroup() {
            return this;
        }

        /** Shows that tab's custom view, or its text and icon, again. */
        void updateTab(int position) {
            p tab = tabs.get(position);
            ViewGroup tabView = (ViewGroup) getChildAt(position);
            View content = tab.getCustomView();
            if (content == null) {
                TextView text = new TextView(getContext());
                text.setText(tab.getText());
                text.setCompoundDrawablesWithIntrinsicBounds(tab.getIcon(), null, null, null);
                content = text;
            }
            tabView.setContentDescription(tab.getContentDescription());
            tabView.removeAllViews();
            tabView.addView(content);
        }
    }
}
