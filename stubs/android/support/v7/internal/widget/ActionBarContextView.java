// Stand-in for part of the support library's action bar (the action mode's view), written for this app.
package android.support.v7.internal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.view.ActionMode;
import android.support.v7.view.menu.MenuBuilder;

/** Shows an action mode: close button, title and subtitle, custom view, menu items. */
public class ActionBarContextView extends LinearLayout {
    /** The title-optional hint. */
    public boolean titleOptional;
    /** The close button: it finishes the mode. */
    public final ImageButton close;
    /** 2 while the view animates out. */
    public int animationMode;
    public Out currentAnimation;
    private final TextView title;
    private final TextView subtitle;
    private final LinearLayout menuView;
    private View customView;
    private ActionMode mode;

    public ActionBarContextView(Context context) {
        super(context);
        close = new ImageButton(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(view -> mode.finish());
        addView(close);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titles.addView(title = new TextView(context));
        titles.addView(subtitle = new TextView(context));
        addView(titles);
        addView(menuView = new LinearLayout(context));
        setVisibility(GONE);
    }

    /** Shows this mode: a running out animation ends first. */
    public void initForMode(ActionMode mode) {
        finishAnimation();
        this.mode = mode;
        showOverflowMenu();
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public void setCustomView(View view) {
        removeView(customView);
        customView = view;
        if (view != null) {
            addView(view, getChildCount() - 1);
        }
    }

    /** Shows the mode's menu: a button for each visible item performs it. */
    public void showOverflowMenu() {
        menuView.removeAllViews();
        MenuBuilder menu = (MenuBuilder) mode.getMenu();
        for (MenuItem item : menu.getVisibleItems()) {
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            button.setOnClickListener(view -> menu.performItemAction(item, 0));
            menuView.addView(button);
        }
    }

    /** Ends a running out animation, which clears the view. */
    public void finishAnimation() {
        if (currentAnimation != null) {
            currentAnimation.animator.end();
        }
    }

    /** Clears the mode at once. */
    public void killMode() {
        currentAnimation = null;
        animationMode = 0;
        mode = null;
        setCustomView(null);
        menuView.removeAllViews();
        setTitle(null);
        setSubtitle(null);
        setAlpha(1f);
        setVisibility(GONE);
    }

    public Out makeOutAnimation() {
        return new Out();
    }

    /** The out animation: start() starts it, and at its end the view clears. */
    public final class Out extends AnimatorListenerAdapter {
        final Animator animator = ObjectAnimator.ofFloat(ActionBarContextView.this, ALPHA, 0f);

        public void start() {
            animator.addListener(this);
            animator.start();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            killMode();
        }
    }
}
