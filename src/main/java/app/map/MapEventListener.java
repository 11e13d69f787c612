package app.map;

/**
 * Camera events of a map, reported by the vendor's MapController (addMapListener).
 */
public interface MapEventListener {
    /** The camera moved; called repeatedly while it moves. */
    void onCameraMove();

    /** The camera stopped moving. */
    void onCameraIdle();

    /** The user started moving the camera with a gesture. */
    void onCameraMoveByUser();
}
