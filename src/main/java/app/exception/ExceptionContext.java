/*
 * Builds a readable message from an optional base message plus a numbered block of key/value
 * context entries held as Map.Entry items. The list starts empty, and the shown code only reads
 * it.
 */
package app.exception;

import com.google.common.base.Throwables;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExceptionContext implements ContextualException, Serializable {

    private final List contextEntries = new ArrayList();

    @Override
    public String getFormattedMessage(String baseMessage) {
        StringBuilder builder = new StringBuilder(256);

        if (baseMessage != null) {
            builder.append(baseMessage);
        }

        if (!contextEntries.isEmpty()) {
            // The newline separates the block from the base text only when that text is non-empty;
            // with a null or empty base, the output starts at the header.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append("Exception Context:\n");

            int index = 0;
            for (Map.Entry entry : (List<Map.Entry>) contextEntries) {
                builder.append("\t[");
                // Pre-increment numbers entries from 1; for example, key "user" with value 7
                // renders as a tab then [1:user=7] and a newline.
                builder.append(++index);
                builder.append(':');

                String key = (String) entry.getKey();
                builder.append(key);
                builder.append("=");

                Object value = entry.getValue();
                if (value == null) {
                    builder.append("null");
                } else {
                    String valueString;
                    // A value whose toString throws does not abort the message; its stack trace
                    // text is placed in the entry instead.
                    try {
                        valueString = value.toString();
                    } catch (Exception e) {
                        valueString = "Exception thrown on toString(): " + Throwables.getStackTraceAsString(e);
                    }
                    builder.append(valueString);
                }
                builder.append("]\n");
            }
            // The closing separator has no trailing newline.
            builder.append("---------------------------------");
        }

        return builder.toString();
    }
}
