/*
 * Holds the inviter screen's navigation arguments: name, avatar, latitude and longitude.
 * fromBundle is the only way to build an instance; it parses a Bundle into a private map, and the
 * typed getters read the values back. fromBundle requires all four keys, so getters on a built
 * instance never meet a missing key. equals, hashCode and toString work over the same four values.
 */
package app.inviter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InviterFragmentArgs implements NavArgs {
	/**
	 * Keyed by argument name; values are Strings or boxed Floats, and the getters cast back to
	 * those types.
	 */
	private final HashMap arguments = new HashMap();

	private InviterFragmentArgs() {
	}

	@NonNull
	public static InviterFragmentArgs fromBundle(@NonNull Bundle bundle) {
		InviterFragmentArgs args = new InviterFragmentArgs();
		// Setting the class loader before reading lets the bundle unparcel its contents with this
		// app's classes.
		bundle.setClassLoader(InviterFragmentArgs.class.getClassLoader());

		// name argument
		if (bundle.containsKey("name")) {
			String name = bundle.getString("name");
			// Name must be non-null, so a present key holding null is rejected, unlike avatar
			// below.
			if (name == null) {
				throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
			}
			args.arguments.put("name", name);
		} else {
			throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
		}
		// avatar argument
		if (bundle.containsKey("avatar")) {
			String avatarUrl = bundle.getString("avatar");
			// Avatar may be null; only its key must be present.
			args.arguments.put("avatar", avatarUrl);
		} else {
			throw new IllegalArgumentException("Required argument \"avatar\" is missing and does not have an android:defaultValue");
		}
		// latitude argument
		if (bundle.containsKey("inviterLatitude")) {
			// getFloat returns 0.0 when the stored value is not a float, so a key holding another
			// type still passes here as 0.
			float latitude = bundle.getFloat("inviterLatitude");
			args.arguments.put("inviterLatitude", latitude);
		} else {
			throw new IllegalArgumentException("Required argument \"inviterLatitude\" is missing and does not have an android:defaultValue");
		}
		// longitude argument
		if (bundle.containsKey("inviterLongitude")) {
			float longitude = bundle.getFloat("inviterLongitude");
			args.arguments.put("inviterLongitude", longitude);
		} else {
			throw new IllegalArgumentException("Required argument \"inviterLongitude\" is missing and does not have an android:defaultValue");
		}
		return args;
	}


	public String getAvatar() {
		return (String) this.arguments.get("avatar");
	}

	public float getInviterLatitude() {
		// This unboxes the stored Float; a missing key would throw NullPointerException, which
		// fromBundle rules out.
		return (Float) this.arguments.get("inviterLatitude");
	}

	public float getInviterLongitude() {
		return (Float) this.arguments.get("inviterLongitude");
	}

	public String getName() {
		return (String) this.arguments.get("name");
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		InviterFragmentArgs that = (InviterFragmentArgs) object;
		// Each field compares key presence first, then value; for instances built by fromBundle,
		// the presence checks always match because all four keys are required.
		if (this.arguments.containsKey("name") != that.arguments.containsKey("name")) {
			return false;
		}
		if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
			return false;
		}
		if (this.arguments.containsKey("avatar") != that.arguments.containsKey("avatar")) {
			return false;
		}
		if (getAvatar() != null ? !getAvatar().equals(that.getAvatar()) : that.getAvatar() != null) {
			return false;
		}
		if (this.arguments.containsKey("inviterLatitude") != that.arguments.containsKey("inviterLatitude")) {
			return false;
		}
		// Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
		// matches floatToIntBits in hashCode.
		if (Float.compare(that.getInviterLatitude(), this.getInviterLatitude()) != 0) {
			return false;
		}
		if (this.arguments.containsKey("inviterLongitude") != that.arguments.containsKey("inviterLongitude")) {
			return false;
		}
		return Float.compare(that.getInviterLongitude(), this.getInviterLongitude()) == 0;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Null strings contribute 0; for example, with name and avatar both null, result is 31
		// after name and 961 after avatar, before the float terms.
		result = 31 * result + (getName() != null ? getName().hashCode() : 0);
		result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
		result = 31 * result + Float.floatToIntBits(getInviterLatitude());
		result = 31 * result + Float.floatToIntBits(getInviterLongitude());
		return result;
	}

	@Override
	public String toString() {
		return "InviterFragmentArgs{"
				+ "name=" + getName()
				+ ", avatar=" + getAvatar()
				+ ", inviterLatitude=" + getInviterLatitude()
				+ ", inviterLongitude=" + getInviterLongitude()
				+ "}";
	}

}
