/*
 * Empty fragment base extending SupportFragment that adds no behavior.
 */
package com.android.uic.base;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {
}
