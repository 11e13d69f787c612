package navargs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import ru.brivarix.safety.family.settings.help.faq.entity.FaqItem;

/**
 * Arguments of the answer screen: the question and its answer (key faqInfo).
 */
public class FaqArgs implements NavArgs {
    private final Bundle arguments;

    private FaqArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static FaqArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(FaqArgs.class.getClassLoader());
        if (!bundle.containsKey("faqInfo")) {
            throw new IllegalArgumentException("Required argument \"faqInfo\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("faqInfo") == null) {
            throw new IllegalArgumentException("Argument \"faqInfo\" is marked as non-null but was passed a null value.");
        }
        return new FaqArgs(new Bundle(bundle));
    }

    @NonNull
    public FaqItem getContent() {
        return arguments.getParcelable("faqInfo");
    }

    /**
     * The arguments as a new Bundle under the keys fromBundle reads.
     */
    @NonNull
    public Bundle toBundle() {
        return new Bundle(arguments);
    }

    @Override
    public String toString() {
        return "FaqArgs{" + arguments + "}";
    }
}
