// Stand-in for the Matomo analytics SDK's tracker (org.matomo.sdk.Tracker): sends nothing.
package org.matomo.sdk;

public class Tracker {
    Tracker() {
    }
}
