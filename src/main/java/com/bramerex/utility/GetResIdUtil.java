package com.bramerex.utility;

import android.content.Context;

public class GetResIdUtil {

    public static int getDrawableId(Context context, String imageName){
        int resId = context.getResources()
                           .getIdentifier(imageName, "drawable", context.getPackageName());
        return resId;
    }

    public static int getStyleId(Context context, String imageName){
        int resId = context.getResources()
                .getIdentifier(imageName, "style", context.getPackageName());
        return resId;
    }

    public static int getId(Context context, String imageName){
        int resId = context.getResources()
                .getIdentifier(imageName, "id", context.getPackageName());
        return resId;
    }

    public static int getColorId(Context context, String appColorId){
        int resId = context.getResources()
                .getIdentifier(appColorId, "color", context.getPackageName());
        return resId;
    }

    public static int getStringId(Context context, String stringName){
        int resId = context.getResources()
                .getIdentifier(stringName, "string", context.getPackageName());
        return resId;
    }

    public static int getLayoutId(Context context, String layoutName){
        int resId = context.getResources()
                .getIdentifier(layoutName, "layout", context.getPackageName());
        return resId;
    }
}
