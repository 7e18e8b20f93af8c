// Stand-in for com.android.mapping (not served): starts the intent.
package com.android.mapping;

import android.content.Context;
import android.content.Intent;

public class agent {

    public static void handler_a(Context context, Intent intent, Class<?> cls) {
        context.startActivity(intent);
    }
}
