package app.exception;

/**
 * Something that adds its own context to an exception's message.
 */
public interface ContextualException {

    /**
     * The base message (may be null) followed by the context this object holds.
     */
    String getFormattedMessage(String baseMessage);
}
