/*
 * Abstract base whose subclasses report an int type through getType. The constants 0, 1 and 2 are
 * defined here for that value.
 */
package com.bramerex.data;

public abstract class BaseMatchInfo {

    public static final int TYPE_APP = 0; // 需下载应用或游戏
    public static final int TYPE_GAME = 1; // 需下载应用或游戏
    public static final int TYPE_VEDIO = 2; // 视屏

    abstract public int getType();
}
