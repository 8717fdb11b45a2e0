package model;

/** A row of trtypes_table: a train type and the fare type its classes are charged at. */
public class Route {
    public int id;
    public String trType;
    public String finalType;
    public String unreserved;
}
