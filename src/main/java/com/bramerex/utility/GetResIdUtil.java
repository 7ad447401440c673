/*
 * Looks up resource IDs by name at runtime in this app's own package, one method per resource
 * type, so callers can choose resources from strings instead of compile-time R constants. Each
 * method returns 0, which is never a valid resource ID, when no resource of that type and name
 * exists.
 */
package com.bramerex.utility;

import android.content.Context;

public class GetResIdUtil {

    public static int getDrawableId(Context context, String imageName){
        // For example, imageName "icon" resolves to the same ID as R.drawable.icon.
        return context.getResources()
                           .getIdentifier(imageName, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName){
        return context.getResources()
                .getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getId(Context context, String idName){
        return context.getResources()
                .getIdentifier(idName, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String appColorId){
        return context.getResources()
                .getIdentifier(appColorId, "color", context.getPackageName());
    }

    public static int getStringId(Context context, String stringName){
        return context.getResources()
                .getIdentifier(stringName, "string", context.getPackageName());
    }

    public static int getLayoutId(Context context, String layoutName){
        return context.getResources()
                .getIdentifier(layoutName, "layout", context.getPackageName());
    }
}
