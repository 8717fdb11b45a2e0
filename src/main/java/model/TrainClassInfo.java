package model;

/** A train's classes (trclasses), its fare type (final_type) and its unreserved flag. */
public class TrainClassInfo {
    public String classes;
    public String type;
    public String flag;
}
