/*
 * Holds one route stop as raw values: scheduled time text, code, distance text, the run day it
 * falls on, halt minutes and names in several languages. formatTime gives the time plus halt as
 * HH:mm. getLocalizedName picks a name from the app's language index.
 */
package app.route;

import config.LocaleHolder;

import util.Ordinals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StopEntry {
    public String time;
    public String code;
    public int sequence;
    public String nextIntermediate;
    public String distance;
    public Integer dayOffset;
    public Integer haltMinutes;
    public String platform;

    public String nameDefault;
    public String nameLang1;
    public String nameLang2;
    public String nameLang3;
    public String nameLang4;
    public String nameLang5;
    public String nameLang6;
    public String nameLang7;

    /**
     * Reads the hour from characters 0–1 and minutes from 3–4, then adds the halt. For example,
     * "08:45" with a 5-minute halt gives "08:50", and "23:58" gives "00:03". Text shorter than
     * five characters becomes 00:00 plus the halt.
     */
    public String formatTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        int hour = 0;
        int minutes = 0;
        try {
            if (time.length() >= 5) {
                hour = Integer.valueOf(time.substring(0, 2));
                minutes = Integer.valueOf(time.substring(3, 5));
            }
        } catch (NumberFormatException e) {
            // A bad minute field resets minutes to 0 but keeps an hour already parsed, so "08:xx"
            // reads as 08:00.
            minutes = 0;
        }
        Calendar temp = Calendar.getInstance();
        temp.set(Calendar.HOUR_OF_DAY, hour);
        temp.set(Calendar.MINUTE, minutes);
        temp.add(Calendar.MINUTE, haltMinutes);

        String formatted = formatter.format(Long.valueOf(temp.getTimeInMillis()));
        if (formatted == null) {
            return "";
        }
        return formatted;
    }

    /**
     * Groups 1 to 7 pick the matching language name, groups 0 and 8 the default name, and any
     * other group or a null name gives an empty string.
     */
    public String getLocalizedName() {

        String name = "";
        switch (getGroup(LocaleHolder.languageIndex())) {
            case 1:
                name = nameLang1;
                break;
            case 2:
                name = nameLang2;
                break;
            case 3:
                name = nameLang3;
                break;
            case 4:
                name = nameLang4;
                break;
            case 5:
                name = nameLang5;
                break;
            case 6:
                name = nameLang6;
                break;
            case 7:
                name = nameLang7;
                break;
            case 0:
            case 8:
                name = nameDefault;
                break;
            default:
                name = "";
                break;
        }

        if (name != null) {
            return name;
        } else {
            return "";
        }
    }

    private int getGroup(int type) {
        return Ordinals.toOrdinal(type);
    }
}
