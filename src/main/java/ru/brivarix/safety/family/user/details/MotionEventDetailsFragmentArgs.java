package ru.brivarix.safety.family.user.details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments of the single motion-event screen: the member (userId) whose events hold it and
 * the event's own id (motionId). Both are required.
 */
public class MotionEventDetailsFragmentArgs implements NavArgs {
  private final long userId;
  @NonNull
  private final String motionId;

  private MotionEventDetailsFragmentArgs(long userId, @NonNull String motionId) {
    this.userId = userId;
    this.motionId = motionId;
  }

  @NonNull
  public static MotionEventDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(MotionEventDetailsFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("userId")) {
      throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
    }
    String motionId = bundle.getString("motionId");
    if (motionId == null) {
      throw new IllegalArgumentException("Argument \"motionId\" is missing or null.");
    }
    return new MotionEventDetailsFragmentArgs(bundle.getLong("userId"), motionId);
  }

  public long getUserId() {
    return userId;
  }

  @NonNull
  public String getMotionId() {
    return motionId;
  }
}
