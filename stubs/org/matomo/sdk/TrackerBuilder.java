// Stand-in for the Matomo analytics SDK's tracker builder (org.matomo.sdk.TrackerBuilder): the
// tracker it builds sends nothing, so the address and site id are not kept.
package org.matomo.sdk;

public class TrackerBuilder {

    private TrackerBuilder() {
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder();
    }

    public Tracker build(Matomo matomo) {
        return new Tracker();
    }
}
