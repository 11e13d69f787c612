package qrinfo;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action that explains where the invite QR code is found.
 */
public abstract class QrCodeInfoDirections {

    /**
     * Opens the explanation.
     */
    @NonNull
    public static NavDirections actionQrCodeInfo() {
        return new ActionOnlyNavDirections(R.id.actionQrCodeInfo);
    }
}
