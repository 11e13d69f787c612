// Stand-in for AppMetrica's com.yandex.metrica.core.api.executors.ICommonExecutor (not in the
// served mobmetricalib). Only the members the app calls: execute, from Executor, and executeDelayed.
package com.yandex.metrica.core.api.executors;

import androidx.annotation.NonNull;
import java.util.concurrent.Executor;

/** An executor that can also run a task after a delay. */
public interface ICommonExecutor extends Executor {
    /** Runs the runnable once delayMillis milliseconds have passed. */
    void executeDelayed(@NonNull Runnable runnable, long delayMillis);
}
