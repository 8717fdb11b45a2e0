package app.route;

import shared.RouteNode;

import model.Train;

import java.util.ArrayList;
import java.util.List;

public class JourneyLists {
    public final List<RouteNode> entries = new ArrayList<>();
    public final List<List<Train>> groups = new ArrayList<>();
    public final List<Train> points = new ArrayList<>();
}
