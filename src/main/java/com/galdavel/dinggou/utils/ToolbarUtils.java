/*
 * Window and decor-view helpers. setStatusBar picks the status-bar colour and whether content lays
 * out under the bar, setStatusTextColor switches between dark and light icons, and
 * setToolbarHeight with getToolBarHeight makes room for the bar in a title view. The flag methods
 * read the current system-UI flags and change only their own bits, so they can run in either
 * order.
 */
package com.galdavel.dinggou.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: the screens draw under a transparent status bar and pad their own title
 * views by its height.
 */
public class ToolbarUtils {

    /**
     * @param useThemeColor true keeps the theme's colorPrimaryDark, false makes the bar transparent
     * @param layoutBehind  true lets the content extend under the status bar
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean layoutBehind) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding the bar-backgrounds flag are both needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (useThemeColor) {
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true);
            // value.data holds the colour the theme resolved for colorPrimaryDark.
            window.setStatusBarColor(value.data);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (layoutBehind) {
            // LAYOUT_STABLE keeps the inset layout fixed when bars show or hide; removing both
            // flags puts the content back below the bar.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * @param darkText true for dark status-bar text (light screens), false for light text
     */
    public static void setStatusTextColor(boolean darkText, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // LIGHT_STATUS_BAR, from API 23, gives dark icons; clearing it gives light icons.
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Pushes the view's content below the status bar: its top padding grows by the status-bar
     * height, and so does a fixed height (a 0-high spacer becomes exactly the status bar).
     */
    public static void setToolbarHeight(Context context, View view) {
        int statusBarHeight = getToolBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are, so only a fixed height
        // grows. Each call adds the height again, so call it once per view.
        if (lp != null && lp.height >= 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Height added on top of the title views: the status bar, or 30 dp when the system does not
     * tell (as TitleBar does).
     */
    public static int getToolBarHeight(Context context) {
        // Asks the framework for its status_bar_height dimen by name; 0 means it was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // For example, at density 3 this gives 90.5, which truncates to 90 px.
        return (int) (30 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
