/*
 * Runs a callback once the app is in the foreground: right away if the activity manager already
 * reports the process named after the package at foreground importance, otherwise on the next
 * activity resume. The check scans the running process list. The deferred path registers a
 * one-shot lifecycle listener on the Application, and that listener removes itself when it fires.
 */
package io.didomi.sdk.text;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppForegroundHelper {
    public interface ForegroundCallback {
        void onForeground();
    }

    /**
     * If isAppInForeground returns false, the callback waits until some activity next resumes;
     * every call that takes this path adds its own listener.
     */
    public static final void runWhenInForeground(@NotNull final Application application, @NotNull final ForegroundCallback callback) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (isAppInForeground(application)) {
            callback.onForeground();
        } else {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Only onActivityResumed acts; the other lifecycle methods are empty apart from
                // their parameter checks.
                public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                }

                public void onActivityStarted(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                }

                public void onActivityResumed(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    // The listener unregisters before invoking the callback, so it fires at most
                    // once and is already removed even if the callback throws.
                    application.unregisterActivityLifecycleCallbacks(this);
                    callback.onForeground();
                }

                public void onActivityPaused(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                }

                public void onActivityStopped(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                }

                public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    Intrinsics.checkNotNullParameter(outState, "outState");
                }

                public void onActivityDestroyed(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                }
            });
        }
    }

    public static final boolean isAppInForeground(@NotNull final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // A null result or an object that is not an ActivityManager leads to false rather than an
        // exception.
        Object activityService = application.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityService == null) {
            return false;
        } else if (!(activityService instanceof ActivityManager)) {
            return false;
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = ((ActivityManager) activityService).getRunningAppProcesses();
            // A null process list counts as not in the foreground.
            if (runningProcesses == null) {
                return false;
            } else {
                final String appPackage = application.getPackageName();
                Intrinsics.checkNotNullExpressionValue(appPackage, "application.packageName");

                // Importance must equal IMPORTANCE_FOREGROUND exactly, so lower levels such as
                // visible do not match; the first matching process ends the scan with true, and an
                // empty list gives false.
                for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
                    // Only a process named exactly like the package counts, so other processes of
                    // the app are ignored.
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && Intrinsics.areEqual(info.processName, appPackage)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
