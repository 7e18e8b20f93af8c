/*
 * Empty SupportActivity extension that BaseActivity builds on, with no members.
 */
package com.android.uic.base;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseSupportActivity extends SupportActivity {
}
