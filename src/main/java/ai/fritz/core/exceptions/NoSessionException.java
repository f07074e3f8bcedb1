package ai.fritz.core.exceptions;

/**
 * Thrown by the API client when no session was created (SessionManager.createSession).
 */
public class NoSessionException extends RuntimeException {
    public NoSessionException() {
        super("No session: call SessionManager.createSession first");
    }
}
