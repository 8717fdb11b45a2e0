/*
 * Holds a stop, a distance offset past it, and its index in the timeline's visible rows.
 */
package app.route;

import model.Station;

public class JourneyPosition {
    public Station stop;
    public Double distance;
    public int index;
}
