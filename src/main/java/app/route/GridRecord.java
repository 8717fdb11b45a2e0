/*
 * Extends TrainClassInfo with a two-dimensional string grid; the constructor copies classes, type
 * and flag from a given instance and leaves indexes and flagged null.
 */
package app.route;

import java.util.List;

import model.TrainClassInfo;

public class GridRecord
extends TrainClassInfo {
    public List<Integer> indexes;
    public String[][] grid;
    public Boolean flagged;

    public GridRecord(TrainClassInfo trainClassInfo, String[][] grid) {
        this.classes = trainClassInfo.classes;
        this.type = trainClassInfo.type;
        this.flag = trainClassInfo.flag;
        this.grid = grid;
    }
}
