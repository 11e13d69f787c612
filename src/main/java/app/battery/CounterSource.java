/*
 * Declares a contract for reading and writing an integer count and observing it as LiveData.
 */
package app.battery;

import androidx.lifecycle.LiveData;

public interface CounterSource {

    int getCount();

    void setCount(Integer count);

    LiveData getCountLiveData();
}
