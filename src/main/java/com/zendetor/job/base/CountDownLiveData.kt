package com.zendetor.job.base

import androidx.lifecycle.MutableLiveData
import com.zendetor.job.bean.CountDownBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A countdown the SMS send buttons observe: one tick a second with the seconds left, then a
 * completed tick. Starting it again restarts it.
 */
class CountDownLiveData : MutableLiveData<CountDownBean>() {
    private var job: Job? = null

    fun countDownCoroutines(total: Int, scope: CoroutineScope) {
        // Cancel the running countdown first so that two loops never post ticks into the same
        // LiveData.
        job?.cancel()
        job = scope.launch {
            var left = total
            while (left > 0 && isActive) {
                postValue(CountDownBean(false, left.toString()))
                delay(1000)
                left--
            }
            // Only a run that is still active posts the completed tick, so a cancel or a restart
            // never reports zero. A total of 0 or less posts it at once.
            if (isActive) {
                postValue(CountDownBean(true, "0"))
            }
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
