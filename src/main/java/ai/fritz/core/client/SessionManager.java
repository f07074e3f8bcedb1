/*
 * Creates, updates and reads the single stored session through PreferenceStore. After each change
 * the session is written back, so the stored copy matches the returned one.
 */
package ai.fritz.core.client;

import ai.fritz.core.session.Session;
import ai.fritz.core.session.SessionUpdate;

import android.content.Context;

public class SessionManager {

    public static Session createSession(Context context,
                                        String applicationId,
                                        String applicationToken,
                                        String deviceId) {
        Session session = new Session(applicationId, applicationToken, deviceId);
        PreferenceStore.saveSession(context, session);
        return session;
    }

    /**
     * Requires a saved session. With none, loadSession returns null and the update call throws a
     * NullPointerException.
     */
    public static Session updateSession(Context context, SessionUpdate sessionUpdate) {
        Session session = PreferenceStore.loadSession(context);
        session.update(sessionUpdate);
        PreferenceStore.saveSession(context, session);
        return session;
    }

    public static Session getSession(Context context) {
        return PreferenceStore.loadSession(context);
    }
}
