package train.data;

/** The db_information row: the timetable database's date and version. */
public class DbInfo {
    public int id;
    public String date;
    public Integer version;
}
