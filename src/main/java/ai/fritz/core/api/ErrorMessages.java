/*
 * Builds the message for an API answer with HTTP status 401.
 */
package ai.fritz.core.api;

public class ErrorMessages {

    public static String unauthorized() {
        return "The API refused the app's credentials (401): check the app id and token the session was created with.";
    }
}
