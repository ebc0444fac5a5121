/*
 * Static helpers that read and change the AIR host activity's window: flags, status and navigation
 * bar colors, brightness, system UI visibility, soft input mode and the recents task description.
 * No state is kept; each call fetches the window or activity again through AirUtils. Color getters
 * return -1 and setters return false when the API level lacks the feature. hasNavBar and
 * getNavigationBarHeight use each other, and hasNavBar passes true so the height lookup skips the
 * nav bar check and the two never recurse endlessly.
 */
package bridenia.aneutils.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import bridenia.aneutils.ane.AirUtils;

public class ScreenUtils {


    /**
     * Flags are WindowManager.LayoutParams FLAG_ bits; addFlags ORs them into the current set, so
     * flags already set stay.
     */
    public static final void addWindowFlags(final int flags) {

        AirUtils.getWindow().addFlags(flags);


    }

    public static final void clearWindowFlags(final int flags) {
        AirUtils.getWindow().clearFlags(flags);
    }

    public static final int getNavigationBarDividerColor() {
        // The divider color exists only from API 28; before it -1 stands in, which callers tell
        // apart from an opaque white by the API level.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? AirUtils.getWindow().getNavigationBarDividerColor() : -1;
    }

    /**
     * Reads the framework dimen by name; a missing resource gives id 0 and so a height of 0. With
     * ignoreHasNavBar false, the height is also 0 when hasNavBar finds no bar.
     */
    public static int getNavigationBarHeight(boolean ignoreHasNavBar) {
        Context context = AirUtils.getActivity().getBaseContext();
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0 && (ignoreHasNavBar || hasNavBar())) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    public static final int getNavigationbarColor() {
        // Below API 21 this gives -1, the same sentinel the divider getter uses.
        return isSystemBarsColorSupported() ? AirUtils.getWindow().getNavigationBarColor() : -1;
    }

    /**
     * The window holds 0 to 1 here, or a negative value when it follows the system brightness.
     */
    public static final float getScreenBrightness() {
        WindowManager.LayoutParams attrs = AirUtils.getWindow().getAttributes();
        return attrs.screenBrightness;
    }

    public static final int getStatusbarColor() {
        return (isSystemBarsColorSupported()) ? AirUtils.getWindow().getStatusBarColor() : -1;
    }

    /**
     * Unlike the navigation bar height, a missing resource here yields -1 rather than 0.
     */
    public static final int getStatusbarHeight() {
        Activity activity = AirUtils.getActivity();
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return activity.getResources().getDimensionPixelSize(id);
        }
        return -1;
    }

    public static final int getSystemUIVisibility() {
        return AirUtils.getWindow().getDecorView().getSystemUiVisibility();
    }

    public static final int getWindowFlags() {
        return AirUtils.getWindow().getAttributes().flags;
    }

    public static boolean hasNavBar() {
        Context ctx = AirUtils.getActivity().getBaseContext();
        // API 19 and below always report no navigation bar, whatever the device has.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        }
        // Builds whose fingerprint begins with generic, as emulator images do, count as having a
        // bar.
        if (Build.FINGERPRINT.startsWith("generic"))
            return true;
        boolean hasMenu = ViewConfiguration.get(ctx).hasPermanentMenuKey();
        boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // A device with neither a permanent menu key nor a back key is taken to need on-screen
        // keys.
        boolean hasKeys = !(hasMenu || hasBack);

        Resources resources = ctx.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean isShowNavigationBar = (id > 0) && resources.getBoolean(id);
        // Any one signal suffices; the height lookup passes true so it does not call back into
        // this method.
        return isShowNavigationBar || hasKeys || (getNavigationBarHeight(true) > 0);
    }

    public static boolean isSystemBarsColorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    /**
     * Below API 21 nothing is set and the call is silently ignored.
     */
    public static final void setActivityTaskTitle(final String label, final int color, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(label, bitmap, color);
            AirUtils.getActivity().setTaskDescription(taskDesc);
        }
    }

    public static final boolean setNavigationBarDividerColor(final int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AirUtils.getWindow().setNavigationBarDividerColor(color);
            return true;
        }
        return false;
    }

    public static final boolean setNavigationbarColor(final int color) {
        if (isSystemBarsColorSupported()) {
            AirUtils.getWindow().setNavigationBarColor(color);
            return true;
        }
        return false;
    }

    public static final boolean setNavigationbarColorTransparent() {
        return setNavigationbarColor(Color.TRANSPARENT);
    }

    /**
     * getAttributes is changed in place and must be passed back through setAttributes before the
     * window applies the new brightness.
     */
    public static final void setScreenBrightness(float value) {
        Window window = AirUtils.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.screenBrightness = value;
        window.setAttributes(attrs);
    }

    public static final boolean setStatusbarColor(final int color) {
        if (isSystemBarsColorSupported()) {
            Window win = AirUtils.getWindow();
            // The status bar color is painted only when the window draws system bar backgrounds
            // and the translucent status flag is off, so both flags are fixed before the color is
            // set.
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(color);
            return true;
        }
        return false;
    }

    public static final boolean setStatusbarColorTransparent() {
        return setStatusbarColor(Color.TRANSPARENT);
    }

    public static final void setSystemUIVisibility(final int visibility) {
        AirUtils.getWindow().getDecorView().setSystemUiVisibility(visibility);
    }


    /**
     * mode is a combination of WindowManager.LayoutParams SOFT_INPUT_ values.
     */
    public static final void windowSoftInputMode(final int mode) {
        AirUtils.getWindow().setSoftInputMode(mode);
    }

}
