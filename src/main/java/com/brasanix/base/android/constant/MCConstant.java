package com.brasanix.base.android.constant;

/**
 * The forum screens' constants. Their intent-extra keys are written as literals where used, so
 * none is needed here yet.
 */
public interface MCConstant {
}
