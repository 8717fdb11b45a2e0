/*
 * Bundles three public lists (route nodes, groups of trains and trains) with no logic of its own.
 */
package app.route;

import lib.RouteNode;

import model.Train;

import java.util.ArrayList;
import java.util.List;

public class JourneyLists {
    public final List<RouteNode> entries = new ArrayList<>();
    public final List<List<Train>> groups = new ArrayList<>();
    public final List<Train> points = new ArrayList<>();
}
