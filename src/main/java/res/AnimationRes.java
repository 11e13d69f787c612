package res;

/**
 * Resource ids of kind anim, named as the code reads them and taken from the app's R class.
 */
public final class AnimationRes {
    private AnimationRes() {
    }

    public static final int refreshRotation = R.anim.refresh_rotation;
}
