// Stand-in for part of the support library's action bar (the action mode's menu), written for this app.
package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

/** The framework's menu builder, with the names the action mode calls. */
public class i extends MenuBuilder {
    /** The show-as-action of items added from the next d() on. */
    public int e;

    public i(Context context) {
        super(context);
    }

    public void a(final j callback) {
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.onMenuItemSelected(i.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.onMenuModeChange(i.this);
            }
        });
    }

    /** Stops item-change dispatch while the mode's callback fills the menu. */
    public void d() {
        setDefaultShowAsAction(e);
        stopDispatchingItemsChanged();
    }

    public void e() {
        startDispatchingItemsChanged();
    }
}
