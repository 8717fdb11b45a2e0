package model;

/** A row of station_table. */
public class Station {
    public int id;
    public String code;
    public String name;
    public Float lng;
    public Float lat;
    public String nameLang1;
    public String nameLang2;
    public String nameLang3;
    public String nameLang4;
    public String nameLang5;
    public String nameLang6;
    public String nameLang7;
}
