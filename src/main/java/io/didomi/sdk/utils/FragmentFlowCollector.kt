package io.didomi.sdk.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Hands a fragment (or an activity) each value of a flow, on the thread that sets it, from the
 * current one on, until the owner is destroyed or the returned job is cancelled.
 */
class FragmentFlowCollector {
    companion object {
        fun collect(owner: LifecycleOwner, flow: Flow<Boolean>, onValue: (Boolean) -> Unit): Job {
            // Unconfined starts collecting at once on the caller's thread, then resumes on
            // whatever thread emits.
            val job = CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { onValue(it) } }
            // Cancelling on ON_DESTROY stops onValue from reaching a destroyed owner.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
            })
            return job
        }
    }
}
