/*
 * Pairs a class name with its code and orders classes by a fixed ranking of codes.
 */
package app.rail.common;

public class TrainClass implements Comparable {
    public String classCode;
    public String name;

    public TrainClass(String name, String classCode) {
        this.classCode = classCode;
        this.name = name;
    }

    public final int classRank(String code) {
        if (code.equals("GN")) {
            return 1;
        } else if (code.equals("2S")) {
            return 2;
        } else if (code.equals("SL")) {
            return 3;
        } else if (code.equals("CC")) {
            return 4;
        } else if (code.equals("FC")) {
            return 5;
        } else if (code.equals("3A")) {
            return 6;
        } else if (code.equals("2A")) {
            return 7;
        } else if (code.equals("1A")) {
            return 8;
        } else {
            return 9;
        }
    }

    @Override
    public int compareTo(Object object) {
        TrainClass other = (TrainClass) object;
        int result = (classRank(classCode) - (classRank(other.classCode)));

        return Integer.compare(result, 0);
    }

}
