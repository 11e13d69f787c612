package billing;

/**
 * Runnable that swallows any error thrown by {@link #execute()}.
 */
public abstract class SafeRunnable implements Runnable {
    @Override
    public void run() {
        try {
            // Errors such as OutOfMemoryError are caught too, and nothing is logged or rethrown.
            execute();
        }catch (Throwable ignored){}
    }

    abstract public void execute();
}
