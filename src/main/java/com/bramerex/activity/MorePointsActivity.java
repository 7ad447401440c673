package com.bramerex.activity;

/**
 * 更多应用：商城的“更多”入口，即 MoreActivity 的应用、游戏两页
 */
public class MorePointsActivity extends MoreActivity {
}
