/*
 * Holds the battery charge percentage in LiveData, which starts at -1 until a value is posted.
 * Each read of the count or of its LiveData queries BatteryManager's capacity property and posts
 * it. setCount posts the supplied value, or a fresh reading when given null.
 */
package app.battery

import android.os.BatteryManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class BatteryLevelProvider(private val batteryManager: BatteryManager) : CounterSource {
    private val levelData: MutableLiveData<Int> = MutableLiveData(-1)

    override fun setCount(count: Int?) {
        levelData.postValue(count ?: batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
    }

    override fun getCount() =
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).apply {
            // A reading of 0 is still returned but not posted, so the LiveData keeps its last
            // value.
            if (this != 0) {
                levelData.postValue(this)
            }
        }

    override fun getCountLiveData(): LiveData<Int> {
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).also {
            if (it != 0) {
                levelData.postValue(it)
            }
        }
        return levelData
    }
}
