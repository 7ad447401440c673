/*
 * Adds nothing to BaseMallItem, so it shares that class's fields and ordering.
 */
package com.bramerex.data;

public class AppItem extends BaseMallItem {
}
