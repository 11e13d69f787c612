/*
 * Exposes a LiveData of PlaceType values; observers read it through getLiveData and postMessage
 * updates it.
 */
package app.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.places.PlaceType;

public final class MessageViewModel extends ViewModel {

    private final MutableLiveData liveData;

    public final LiveData getLiveData() {
        return liveData;
    }

    public MessageViewModel() {
        liveData = new MutableLiveData();
    }

    public final void postMessage(PlaceType placeType) {

        // postValue may be called from any thread; values posted before the main thread delivers
        // them collapse into the last one.
        liveData.postValue(placeType);
    }


}
