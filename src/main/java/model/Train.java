package model;

/** A row of train_table. */
public class Train {
    public int id;
    public String trainNo;
    public String trainName;
    public String tnameHi;
    public String tnameKn;
    public String tnameTa;
    public String tnameBn;
    public String tnameMr;
    public String tnameMl;
    public String tnameTe;
    public Integer trtype;
    public String trclasses;
    public Boolean sun;
    public Boolean mon;
    public Boolean tue;
    public Boolean wed;
    public Boolean thu;
    public Boolean fri;
    public Boolean sat;
    public String coaches;
    public String reversals;
}
