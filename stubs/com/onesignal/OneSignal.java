// Stand-in for the OneSignal push service: no push server here; set-up does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * Registers nothing, unlike OneSignal's init.
         */
        public void init() { }
    }
}
