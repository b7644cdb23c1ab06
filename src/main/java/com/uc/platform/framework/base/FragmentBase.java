/*
 * Empty abstract subclass of BaseActivity that adds no members.
 */
package com.uc.platform.framework.base;

public abstract class FragmentBase extends BaseActivity {
}
