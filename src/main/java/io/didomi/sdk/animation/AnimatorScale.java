package io.didomi.sdk.animation;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class AnimatorScale {
    /**
     * @return The duration scale multiplier from the Settings, or
     * 1 if it may not be retrieved.
     */
    public static float getAnimatorDurationScale(Context context) {
        // Settings.Global and ANIMATOR_DURATION_SCALE exist only from API 17, so older devices
        // fall back to an unscaled multiplier of 1.
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        }

        return 1;
    }
}
