// Stand-in for part of the support library's action bar (a menu's callback), written for this app.
package android.support.v7.internal.view.menu;

import android.view.MenuItem;

public interface j {
    boolean onMenuItemSelected(i menu, MenuItem item);

    void onMenuModeChange(i menu);
}
