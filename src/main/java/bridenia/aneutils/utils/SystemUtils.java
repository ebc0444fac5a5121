/*
 * Device queries for the AIR extension: battery charge as a percentage from the sticky battery
 * broadcast, the secure ANDROID_ID, and a text field height found by walking the window's view
 * tree depth first.
 */
package bridenia.aneutils.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bridenia.aneutils.ane.AirUtils;

public class SystemUtils {

    // Depth-first search for the first TextView; returns its height, or -1 if none is found.
    private static double findObjects(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            Log.e("KeyboardSize", "Object!: " + v);
            if (v instanceof TextView) {
                Log.d("KeyboardSize", "Found a textview: " + ((TextView) v).getText());
                // Measuring gives a height even to a view that has not been laid out yet.
                v.measure(0, 0);

                return v.getMeasuredHeight();

            }
            if (v instanceof ViewGroup) {
                double height = findObjects((ViewGroup) v);
                // Only a positive height from a nested group ends the search, so a subtree without
                // a TextView, or one whose TextView measures 0, lets later siblings be tried.
                if (height > 0) return height;
            }
        }
        return -1;
    }

    public static float getBatteryLevel(final Context context) {

        // Passing a null receiver registers nothing and just returns the last sticky battery
        // intent, or null.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = -1;
        int scale = 1;
        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);

        }
        // Example: level 45 and scale 100 give 45.0; with no intent, -1 / 1 * 100 gives -100.
        return ((float) level / scale) * 100.0f;
    }

    public static final String getDeviceUDID() {

        return Settings.Secure.getString(AirUtils.getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static final double getTextEditHeight() {

        View decorView = AirUtils.getWindow().getDecorView();
        // The root of the decor view's hierarchy is cast to ViewGroup so findObjects can walk its
        // children.
        ViewGroup contentView = (ViewGroup) decorView.getRootView();
        Log.e("SystemUtils", "View root group " + contentView);

        return findObjects(contentView);
    }

}
