/*
 * Maps an integer device type to the strings, string resource ids, drawables and settings rows
 * that the device screens show. Most text helpers split two ways: types 1 and 3 on one side, and
 * every other value on the other. The name, drawable and settings helpers tell types 0 to 3 apart
 * one by one, and getLeaveOrNotRes splits on type 0 instead. The String and Drawable helpers
 * resolve through the given Context, while the ...Res helpers return a raw resource id for the
 * caller to resolve. getSettingsItems builds its rows through zipIconsWithLabels, and
 * joinWithComma and getBondedPrompt work on lists of strings rather than on a type.
 */
package com.quarinor.link.ui.device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Pair;

import com.quarinor.link.R;

import java.util.ArrayList;

public class DeviceResources {

    /**
     * Types 1 and 3 pick the watch string, and 0, 2 and any unknown value fall to the band string.
     * The same 1-or-3 test is repeated in each two-way helper down to getUnbindOldToBindNewRes, so
     * a new watch-like type has to be added to every one of them.
     */
    public static String getSearchTitle(int deviceType, Context context) {
        return (deviceType == 1 || deviceType == 3) ?
                context.getResources().getString(R.string.search_watch) :
                context.getResources().getString(R.string.search_band);
    }

    public static String getMacAddressLabel(int deviceType, Context context) {
        return (deviceType == 1 || deviceType == 3) ?
                context.getResources().getString(R.string.watch_mac_address) :
                context.getResources().getString(R.string.band_mac_address);
    }

    public static String getSearchingText(int deviceType, Context context) {
        return (deviceType == 1 || deviceType == 3) ?
                context.getResources().getString(R.string.watch_searching) :
                context.getResources().getString(R.string.band_searching);
    }

    public static String getSearchSuccessText(int deviceType, Context context) {
        return (deviceType == 1 || deviceType == 3) ?
                context.getResources().getString(R.string.watch_search_success) :
                context.getResources().getString(R.string.band_search_success);
    }

    public static String getSearchFailText(int deviceType, Context context) {
        return (deviceType == 1 || deviceType == 3) ?
                context.getResources().getString(R.string.watch_search_fail) :
                context.getResources().getString(R.string.band_search_fail);
    }

    public static String getChargedUpText(int deviceType, Context context) {
        return (deviceType == 1 || deviceType == 3) ?
                context.getResources().getString(R.string.watch_charged_up) :
                context.getResources().getString(R.string.band_charged_up);
    }

    public static String getChargeRecordNotFoundText(int deviceType, Context context) {
        return (deviceType == 1 || deviceType == 3) ?
                context.getResources().getString(R.string.watch_charge_record_not_found) :
                context.getResources().getString(R.string.band_charge_record_not_found);
    }

    /**
     * Four-way choice: 1, 2 and 3 each get their own name, and 0 or any value not listed falls
     * through to smart_band. Returns an id, not text.
     */
    public static int getDeviceNameRes(final int deviceType) {
        return deviceType == 1 ? R.string.smart_watch : deviceType == 2 ? R.string.smart_band_w3 : deviceType == 3 ? R.string.smart_watch_w6 : R.string.smart_band;
    }

    public static int getCheckConnectionRes(int deviceType) {
        return (deviceType == 1 || deviceType == 3) ? R.string.check_watch_connection : R.string.check_band_connection;
    }

    public static int getConnectFailRes(int deviceType) {
        return (deviceType == 1 || deviceType == 3) ? R.string.watch_connect_fail : R.string.band_connect_fail;
    }

    public static int getUnbindRes(int deviceType) {
        return (deviceType == 1 || deviceType == 3) ? R.string.watch_unbind : R.string.band_unbind;
    }

    public static int getBondByOthersRes(int deviceType) {
        return (deviceType == 1 || deviceType == 3) ? R.string.watch_bond_by_others : R.string.band_bond_by_others;
    }

    public static int getScanTimeoutRes(int deviceType) {
        return (deviceType == 1 || deviceType == 3) ? R.string.watch_scan_timeout : R.string.band_scan_timeout;
    }

    public static int getUnbindOldToBindNewRes(int deviceType) {
        return (deviceType == 1 || deviceType == 3) ? R.string.unbind_old_watch_to_bind_new_watch : R.string.unbind_old_band_to_bind_new_band;
    }

    /**
     * Unlike the other two-way helpers, the split here is on type 0. Only 0 gets the band text; 1,
     * 2, 3 and any other value get the watch text, so type 2 is treated as a watch here.
     */
    public static int getLeaveOrNotRes(int deviceType) {
        return deviceType == 0 ? R.string.search_band_leave_or_not : R.string.scan_watch_leave_or_not;
    }

    /**
     * Names the device only when the list holds exactly one entry equal to "w2", "w3" or "w6". An
     * empty list, two or more entries, or an unknown tag all get the generic device string. For
     * example, ["w3"] fills the bonded template with the smart_band_w3 name, while ["w3","w6"]
     * gives the generic form. "w2" maps to the smart_watch name.
     */
    public static String getBondedPrompt(final ArrayList<String> bondedDevices, final Context context) {
        if (bondedDevices.size() == 1) {
            final String deviceTypeString = bondedDevices.get(0);
            if ("w2".equals(deviceTypeString)) {
                return String.format(context.getResources().getString(R.string.your_bond_smart_device_has_been), context.getResources().getString(R.string.smart_watch));
            } else if ("w3".equals(deviceTypeString)) {
                return String.format(context.getResources().getString(R.string.your_bond_smart_device_has_been), context.getResources().getString(R.string.smart_band_w3));
            } else if ("w6".equals(deviceTypeString)) {
                return String.format(context.getResources().getString(R.string.your_bond_smart_device_has_been), context.getResources().getString(R.string.smart_watch_w6));
            }
        }

        return String.format(context.getResources().getString(R.string.your_bond_smart_device_has_been), context.getResources().getString(R.string.device));
    }

    /**
     * Joins with a bare comma and no space: ["a","b","c"] gives "a,b,c". A single item comes back
     * as itself, and an empty list gives an empty string.
     */
    public static String joinWithComma(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Types 1 and 3 share the watch drawable, and 0 and 2 have their own. Any other type returns
     * null, so callers must handle a null Drawable.
     */
    public static Drawable getSkeletonDrawable(int deviceType, Context context) {
        return deviceType == 1 ? ContextCompat.getDrawable(context, R.drawable.device_watch_skeleton) :
                deviceType == 0 ? ContextCompat.getDrawable(context, R.drawable.device_band_skeleton) :
                        deviceType == 2 ? ContextCompat.getDrawable(context, R.drawable.device_w3_skeleton) :
                                deviceType == 3 ? ContextCompat.getDrawable(context, R.drawable.device_watch_skeleton) : null;
    }

    /**
     * Same type mapping as getSkeletonDrawable, including null for an unknown type.
     */
    public static Drawable getAnalogDialDrawable(int deviceType, Context context) {
        return deviceType == 1 ? ContextCompat.getDrawable(context, R.drawable.device_photo_watch_analogdial) :
                deviceType == 0 ? ContextCompat.getDrawable(context, R.drawable.device_photo_band_analogdial) :
                        deviceType == 2 ? ContextCompat.getDrawable(context, R.drawable.device_photo_w3_analogdial) :
                                deviceType == 3 ? ContextCompat.getDrawable(context, R.drawable.device_photo_watch_analogdial) : null;
    }

    /**
     * Each branch pairs a string array with an icon list by position, so the array items must stay
     * in the same order as the icons and must not outnumber them. Watch types 1 and 3 use six
     * icons, type 0 uses five and type 2 uses seven. Any other type leaves both arrays null, and
     * the method then returns null rather than an empty list.
     */
    public static ArrayList<Pair<Integer, String>> getSettingsItems(int deviceType, Context context) {
        String[] labels = null;
        int[] icons = null;
        if (deviceType == 1 || deviceType == 3) {
            labels = context.getResources().getStringArray(R.array.watch_settings);
            icons = new int[]{R.drawable.device_icon_detail,
                    R.drawable.device_icon_dial,
                    R.drawable.device_icon_notificationsettings,
                    R.drawable.device_icon_alarmset,
                    R.drawable.device_icon_weather,
                    R.drawable.device_icon_firmwareupgrade
            };
        } else if (deviceType == 0) {
            labels = context.getResources().getStringArray(R.array.band_settings);
            icons = new int[]{R.drawable.device_icon_detail,
                    R.drawable.device_icon_notificationsettings,
                    R.drawable.device_icon_alarmset,
                    R.drawable.device_general_settings,
                    R.drawable.device_icon_firmwareupgrade
            };
        } else if (deviceType == 2) {
            labels = context.getResources().getStringArray(R.array.w3_settings);
            icons = new int[]{R.drawable.device_icon_detail,
                    R.drawable.device_icon_dial,
                    R.drawable.device_icon_notificationsettings,
                    R.drawable.device_icon_alarmset,
                    R.drawable.device_icon_weather,
                    R.drawable.device_general_settings,
                    R.drawable.device_icon_firmwareupgrade
            };
        }

        return zipIconsWithLabels(labels, icons);
    }

    /**
     * Builds one Pair(icon id, label) per label, reading icons[i] for label i. Extra icons are
     * ignored, and a label past the end of icons throws ArrayIndexOutOfBoundsException. Returns
     * null when either array is null.
     */
    private static ArrayList<Pair<Integer, String>> zipIconsWithLabels(String[] labels, int[] icons) {
        ArrayList<Pair<Integer, String>> itemsList = null;
        if (labels != null && icons != null) {
            itemsList = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                itemsList.add(new Pair<>(icons[i], labels[i]));
            }
        }
        return itemsList;
    }
}
