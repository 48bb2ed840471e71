/**
 * Checked exception carrying a message; the Throwable constructor keeps only the cause's message.
 */
public final class GameException extends Exception {
    public GameException(String message) { super(message); }
    public GameException(Throwable cause) { super(cause.getMessage()); }
}
