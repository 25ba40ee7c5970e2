/*
 * Holds one tab's text, icon, content description, custom view, tag and listener for the bar k,
 * and asks the bar's tab strip to redraw the tab when a displayed value changes. Each setter
 * returns this so calls can be chained, and each resource-id overload resolves its resource
 * through the bar and then calls the matching object overload. select() hands the tab to the bar,
 * and position is read here only to decide whether there is a strip entry to refresh.
 */
package android.support.v7.internal.a;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.internal.widget.TintManager;
import android.view.LayoutInflater;
import android.view.View;

public final class p extends ActionBar.Tab {
    final k actionBar;
    /**
     * The listener is only stored here; nothing in this class calls it.
     */
    ActionBar.TabListener callback;
    /**
     * The position stays -1 until it is assigned. Only a tab at 0 or above passes its index to the bar
     * when what it displays changes; tag and listener changes never do.
     */
    int position = -1;
    private Object tag;
    private Drawable icon;
    private CharSequence text;
    private CharSequence contentDescription;
    private View customView;

    public p(k actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final CharSequence getContentDescription() {
        return contentDescription;
    }

    @Override
    public final View getCustomView() {
        return customView;
    }

    @Override
    public final Drawable getIcon() {
        return icon;
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final Object getTag() {
        return tag;
    }

    @Override
    public final CharSequence getText() {
        return text;
    }

    @Override
    public final void select() {
        actionBar.selectTab(this);
    }

    @Override
    public final ActionBar.Tab setContentDescription(int resId) {
        // getText keeps any styling in the resource, where getString would return plain text.
        return setContentDescription(actionBar.context.getResources().getText(resId));
    }

    @Override
    public final ActionBar.Tab setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        // The refresh needs an index, so a tab without one (-1) just keeps the new value for
        // later.
        if (position >= 0) {
            actionBar.tabScrollView.updateTab(position);
        }
        return this;
    }

    @Override
    public final ActionBar.Tab setCustomView(int resId) {
        // Inflation uses the bar's themed context and no parent, so the view takes the bar's theme
        // and is returned unattached.
        LayoutInflater inflater = LayoutInflater.from(actionBar.getThemedContext());
        return setCustomView(inflater.inflate(resId, null));
    }

    @Override
    public final ActionBar.Tab setCustomView(View view) {
        customView = view;
        if (position >= 0) {
            actionBar.tabScrollView.updateTab(position);
        }
        return this;
    }

    @Override
    public final ActionBar.Tab setIcon(int resId) {
        // The bar's tint manager is created on first use and reused by later calls from any tab.
        if (actionBar.tintManager == null) {
            actionBar.tintManager = TintManager.get(actionBar.context);
        }
        return setIcon(actionBar.tintManager.getDrawable(resId, false));
    }

    @Override
    public final ActionBar.Tab setIcon(Drawable icon) {
        this.icon = icon;
        if (position >= 0) {
            actionBar.tabScrollView.updateTab(position);
        }
        return this;
    }

    @Override
    public final ActionBar.Tab setTabListener(ActionBar.TabListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public final ActionBar.Tab setTag(Object obj) {
        this.tag = obj;
        return this;
    }

    @Override
    public final ActionBar.Tab setText(int resId) {
        return setText(actionBar.context.getResources().getText(resId));
    }

    @Override
    public final ActionBar.Tab setText(CharSequence text) {
        this.text = text;
        if (position >= 0) {
            actionBar.tabScrollView.updateTab(position);
        }
        return this;
    }
}
