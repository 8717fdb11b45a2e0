package app.rail.common;

import java.io.Serializable;

import lib.RouteNode;

public class RecentSearch implements Serializable {
    public String trainNo;
    public String startDate;
    public RouteNode route;

    public RecentSearch(String no, String time, RouteNode route) {
        trainNo = no;
        startDate = time;
        this.route = route;
    }
}
