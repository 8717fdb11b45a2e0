package lib;

import java.io.Serializable;

import model.Station;

/** A journey's two ends: the station it is searched from and the one it is searched to. */
public class RouteNode implements Serializable {
    public Station from;
    public Station to;

    public RouteNode(Station from, Station to) {
        this.from = from;
        this.to = to;
    }

    public RouteNode(Station from, Station to, int unused) {
        this(from, to);
    }
}
