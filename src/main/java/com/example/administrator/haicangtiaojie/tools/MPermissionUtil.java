package com.example.administrator.haicangtiaojie.tools;

import java.util.List;

/**
 * Text helpers for permission names shown to the user.
 */
public class MPermissionUtil {

    /**
     * The permission names without the "android.permission." prefix, joined by commas; "" for
     * null or an empty list.
     */
    public static String toString(List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        if (permissions == null) {
            return "";
        }
        for (String permission : permissions) {
            // The comma goes before every name but the first, so two names give "A,B" with no
            // trailing comma.
            if (sb.length() > 0) {
                sb.append(",");
            }
            // Only the part after the last dot is kept, whatever the prefix:
            // "android.permission.CAMERA" gives "CAMERA", and a name without a dot is kept whole.
            int dot = permission.lastIndexOf('.');
            sb.append(dot >= 0 ? permission.substring(dot + 1) : permission);
        }
        return sb.toString();
    }
}
