/*
 * Holds where a journey stands: a station and a text, the next and previous stations with their
 * gap and arrival values, and a state that starts at 1.
 */
package app.route;

import model.Station;

public class JourneyStatus {
    public Station nextStation;
    public Double nextGap;
    public String nextArrival;
    public Station prevStation;
    public Double prevGap;
    public String prevArrival;
    public Station station;
    public String text;
    public int state;

    public JourneyStatus() {
        this.state = 1;
    }
}
