// Stand-in for part of the support library's action bar (its tab types), written for this app.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ActionBar {

    public abstract static class Tab {
        public abstract CharSequence getContentDescription();

        public abstract View getCustomView();

        public abstract Drawable getIcon();

        public abstract int getPosition();

        public abstract Object getTag();

        public abstract CharSequence getText();

        public abstract void select();

        public abstract Tab setContentDescription(int resId);

        public abstract Tab setContentDescription(CharSequence contentDescription);

        public abstract Tab setCustomView(int resId);

        public abstract Tab setCustomView(View view);

        public abstract Tab setIcon(int resId);

        public abstract Tab setIcon(Drawable icon);

        public abstract Tab setTabListener(TabListener callback);

        public abstract Tab setTag(Object obj);

        public abstract Tab setText(int resId);

        public abstract Tab setText(CharSequence text);
    }

    /**
     * Each listener method here takes only the tab, unlike the support library's, which also takes
     * a FragmentTransaction.
     */
    public interface TabListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
