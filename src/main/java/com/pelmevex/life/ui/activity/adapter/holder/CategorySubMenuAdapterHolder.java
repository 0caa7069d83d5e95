/*
 * Holder type with no fields or methods.
 */
package com.pelmevex.life.ui.activity.adapter.holder;

public class CategorySubMenuAdapterHolder {
}
