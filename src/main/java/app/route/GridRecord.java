package app.route;

import java.util.List;

import model.TrainClassInfo;

public class GridRecord
extends TrainClassInfo {
    public List<Integer> indexes;
    public String[][] grid;
    public Boolean flagged;

    public GridRecord(TrainClassInfo trainClassInfo, String[][] grid) {
        this.classCode = trainClassInfo.classCode;
        this.className = trainClassInfo.className;
        this.classCount = trainClassInfo.classCount;
        this.grid = grid;
    }
}
