// Stand-in for the Baidu mobads content SDK (not served): landing-page font size.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR
}
