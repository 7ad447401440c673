package com.bramerex.data;

/**
 * 存放游戏列表的数据类
 */
public class GameItem extends BaseMallItem {

}
