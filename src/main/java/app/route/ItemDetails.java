package app.route;

import model.Station;

public class ItemDetails {
    public Station primaryDate;
    public Double primaryValue;
    public String primaryLabel;
    public Station secondaryDate;
    public Double secondaryValue;
    public String secondaryLabel;
    public Station tertiaryDate;
    public String note;
    public int count;

    public ItemDetails() {
        this.count = 1;
    }
}
