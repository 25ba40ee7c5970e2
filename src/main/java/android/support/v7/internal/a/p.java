package android.support.v7.internal.a;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.internal.widget.TintManager;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Tab values are held locally, and every setter returns this so calls can chain.
 */
public final class p extends ActionBar.Tab {
    final k c;
    ActionBar.TabListener a;
    /**
     * The position stays -1 until it is assigned. Only a tab at 0 or above passes its index to c.u
     * when what it displays changes; tag and listener changes never do.
     */
    int b = -1;
    private Object d;
    private Drawable e;
    private CharSequence f;
    private CharSequence g;
    private View h;

    public p(k actionBar) {
        this.c = actionBar;
    }

    @Override
    public final CharSequence getContentDescription() {
        return g;
    }

    @Override
    public final View getCustomView() {
        return h;
    }

    @Override
    public final Drawable getIcon() {
        return e;
    }

    @Override
    public final int getPosition() {
        return b;
    }

    @Override
    public final Object getTag() {
        return d;
    }

    @Override
    public final CharSequence getText() {
        return f;
    }

    @Override
    public final void select() {
        c.selectTab(this);
    }

    @Override
    public final ActionBar.Tab setContentDescription(int resId) {
        // getText keeps any styling in the resource string.
        return setContentDescription(c.context.getResources().getText(resId));
    }

    @Override
    public final ActionBar.Tab setContentDescription(CharSequence contentDescription) {
        this.g = contentDescription;
        if (b >= 0) {
            c.u.b(b);
        }
        return this;
    }

    @Override
    public final ActionBar.Tab setCustomView(int resId) {
        LayoutInflater inflater = LayoutInflater.from(c.getThemedContext());
        // The view is inflated with a null parent, so the layout root's own layout parameters are
        // not applied.
        return setCustomView(inflater.inflate(resId, null));
    }

    @Override
    public final ActionBar.Tab setCustomView(View view) {
        h = view;
        if (b >= 0) {
            c.u.b(b);
        }
        return this;
    }

    @Override
    public final ActionBar.Tab setIcon(int resId) {
        k actionBar = this.c;
        // Created on first use and reused for later icon lookups.
        if (actionBar.f == null) {
            actionBar.f = TintManager.get(actionBar.context);
        }
        return setIcon(actionBar.f.getDrawable(resId, false));
    }

    @Override
    public final ActionBar.Tab setIcon(Drawable icon) {
        this.e = icon;
        if (b >= 0) {
            c.u.b(b);
        }
        return this;
    }

    @Override
    public final ActionBar.Tab setTabListener(ActionBar.TabListener callback) {
        this.a = callback;
        return this;
    }

    @Override
    public final ActionBar.Tab setTag(Object obj) {
        this.d = obj;
        return this;
    }

    @Override
    public final ActionBar.Tab setText(int resId) {
        return setText(c.context.getResources().getText(resId));
    }

    @Override
    public final ActionBar.Tab setText(CharSequence text) {
        this.f = text;
        if (b >= 0) {
            c.u.b(b);
        }
        return this;
    }
}
