/*
 * Robolectric tests that drive bar, built on a plain activity, through an action mode and through
 * tabs. The test class is itself the mode callback and the tab listener. Each callback appends a
 * letter, plus the tab's text for tabs, to one log, so one assert on the log string checks which
 * callbacks ran and in what order. Visibility is checked through find, which returns views only
 * when the searched root is shown.
 */
package android.support.v7.internal.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.ActionBar.Tab;
import android.support.v7.app.ActionBar.TabListener;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mode's callback and the tabs' listener: logs each call. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarTest implements ActionMode.Callback, TabListener {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final k bar = new k(activity);
    private final StringBuilder log = new StringBuilder();

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add("Add");
        return true;
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // append returns the builder, never null, so the check logs the prepare and returns true
        // in one expression.
        return log.append("p") != null;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return log.append(item.getTitle()) != null;
    }

    public void onDestroyActionMode(ActionMode mode) {
        log.append("d");
    }

    public void onTabSelected(Tab tab) {
        log.append("s").append(tab.getText());
    }

    public void onTabUnselected(Tab tab) {
        log.append("u").append(tab.getText());
    }

    public void onTabReselected(Tab tab) {
        log.append("r").append(tab.getText());
    }

    /** Views under a shown root with one of these texts or descriptions. */
    private static ArrayList<View> find(View root, String... texts) {
        ArrayList<View> found = new ArrayList<>();
        for (String text : texts) {
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        // Returns an empty list when the root is hidden, so a size or get(0) check also proves the
        // root is on screen.
        return root.isShown() ? found : new ArrayList<>();
    }

    @Test
    public void actionModeShowsAndFinishes() {
        o mode = (o) bar.startActionMode(this);
        mode.setTitle(android.R.string.ok);
        mode.setSubtitle(android.R.string.cancel);
        // The title and subtitle texts appear in the context view while the toolbar's group is
        // hidden.
        assertTrue(find(bar.contextView, "OK", "Cancel").size() == 2 && !bar.decorToolbar.getViewGroup().isShown());
        mode.setTitleOptionalHint(true);
        View custom = new View(activity);
        mode.setCustomView(custom);
        assertTrue(mode.isTitleOptional() && custom.getParent() == bar.contextView);
        mode.invalidate();
        // Clicking the Add item that onCreateActionMode put in the menu logs its title.
        find(bar.contextView, "Add").get(0).performClick();
        mode.finish();
        // Two p's from prepare calls, Add from the click, and d from finish.
        assertEquals("ppAddd", log.toString());
        // Right after finish the context view is still shown, with animationMode at 2. Only once a
        // second of looper time passes is it hidden, with its title cleared.
        assertTrue(bar.decorToolbar.getViewGroup().isShown() && bar.contextView.isShown() && bar.contextView.animationMode == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!bar.contextView.isShown() && bar.contextView.getTitle().length() == 0);
        mode.finish();
        mode.invalidate();
        mode.onMenuModeChange(null);
        assertFalse(mode.onMenuItemSelected(null, null));
        // Once the mode is finished, a second finish, an invalidate and a menu mode change add
        // nothing to the log, and the item select returns false.
        assertEquals("ppAddd", log.toString());
    }

    @Test
    public void modeChangeAndWaitingDestroy() {
        o first = (o) bar.startActionMode(this);
        first.getMenu().add("More");
        first.onMenuModeChange(null);
        // After onMenuModeChange, the item added to the mode's menu is shown exactly once.
        assertEquals(1, find(bar.contextView, "More").size());
        bar.hide();
        first.finish();
        // Finishing while the bar is hidden does not run the destroy callback: the log holds two
        // prepares and no d.
        assertEquals("pp", log.toString());
        bar.show();
        // The pending destroy runs once the bar is shown again.
        assertEquals("ppd", log.toString());
    }

    @Test
    public void tabsShowAndSelect() {
        Tab one = bar.newTab().setText(android.R.string.ok).setIcon(android.R.drawable.ic_menu_add)
                .setTabListener(this);
        Tab two = bar.newTab().setText("Two").setContentDescription(android.R.string.cancel).setTabListener(this);
        bar.addTab(one);
        bar.addTab(two);
        // The first tab's OK text and the second tab's Cancel description are found, one view
        // each.
        assertEquals(2, find(bar.tabScrollView, "OK", "Cancel").size());
        one.setText("One");
        // Renaming the tab replaces its OK text rather than adding a view.
        assertTrue(find(bar.tabScrollView, "OK").isEmpty());
        // The icon sits as the left compound drawable of the tab's text view.
        assertNotNull(((TextView) find(bar.tabScrollView, "One").get(0)).getCompoundDrawables()[0]);
        two.setCustomView(android.R.layout.simple_list_item_1);
        View tabView = bar.tabScrollView.getChildAt(1);
        // The custom layout becomes the second tab's content; its text1 view is found inside the
        // tab view at index 1.
        assertNotNull(tabView.findViewById(android.R.id.text1));
        one.select();
        tabView.performClick();
        two.select();
        // one.select gives sOne, clicking the second tab gives uOne then sTwo, and selecting it
        // again gives rTwo. Adding the tabs logged nothing.
        assertEquals("sOneuOnesTworTwo", log.toString());
        // Only the second tab's view ends up selected.
        assertTrue(tabView.isSelected() && !bar.tabScrollView.getChildAt(0).isSelected());
    }
}
