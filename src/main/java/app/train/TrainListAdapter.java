/*
 * Builds and binds the rows of a RecyclerView that lists trains in journey groups, with a route
 * label row between groups, banner ad rows and an optional header row. The caller sets timetable
 * and selectedDate and calls rebuildRows, which flattens timetable.groups into the shared rows
 * list and drops trains that do not leave the searched station on the selected weekday.
 * RecyclerView then uses getItemViewType and onCreateViewHolder to pick a layout and holder for
 * each row. onBindViewHolder fills train rows with name, number, the fare for selectedClass,
 * running days, departure and arrival times and the journeyTime result. With showHeader set, train
 * rows use the day-bar layout and one ad closes the list; without it they use the day-letter
 * layout and ads are spaced through the list.
 */
package app.train;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import model.Train;
import com.google.android.gms.ads.AdSize;
import app.rail.common.AdHelper;
import app.rail.common.DateFormats;
import app.rail.common.TimeUtils;
import app.rail.common.ThemeUtils;
import app.route.JourneyLists;
import app.route.StopEntry;

import com.rail.time.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every row is one RowItem in rows, and count, type and binding all read that list, so a new
 * timetable or selectedDate shows only after rebuildRows refills it.
 */
public class TrainListAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {

/*RecyclerView is used to display long lists, or grid views as the items scroll into and of out view they are bound and unbound to data
RecyclerView recycles views that are no longer in view*/

  private final static int viewType_From_TO = 1;
  /**
   * View type codes kept in RowItem.viewType: 4, 5 and 6 are train rows bound through
   * TrainViewHolder, 3 is a banner ad, 2 the header and 1 the route label, which is also the
   * fallback in getItemViewType and onCreateViewHolder.
   */
  private final static int viewType_Train_Day_Text = 4;
  private final static int viewType_Train_Day_Text_Grey = 5;
  private final static int viewType_Ad = 3;
  private final static int viewType_Header = 2;
  private final static int viewType_Train_Day_Bar = 6;


  public final List < TrainListAdapter.RowItem > rows = new ArrayList < >();//list containing trains and from-to path rows

  public final Context context;
  public final Activity activity;
  /**
   * Input of rebuildRows: each entry of its groups becomes a run of train rows followed by a route
   * row; while it is null, rebuildRows leaves rows empty.
   */
  public JourneyLists timetable;
  /**
   * Matched against train.travelClassCodes[1] while binding, not while building rows, so a change
   * appears once the train rows are bound again.
   */
  public String selectedClass;
  /**
   * Weekday filter for rebuildRows, read through getDay, where 0 is Sunday and 6 is Saturday.
   */
  public Date selectedDate;
  /**
   * Also picks the train layout and ad placement: day bars plus one closing ad with a header, day
   * letters plus spaced ads without.
   */
  public final boolean showHeader;//whether to show the header row

  /**
   * Used for both the plain and the grey day-letter layouts, so each of those layouts needs the
   * shared train ids plus the seven day ids and text_daily.
   */
  public static class DayTextViewHolder extends TrainViewHolder {

    public final TextView sunText, monText, tueText, wedText, thuText, friText, satText, dailyText;

    public DayTextViewHolder(CardView v) {
      super(v);
      sunText = (TextView) v.findViewById(R.id.sun_text);
      monText = (TextView) v.findViewById(R.id.mon_text);
      tueText = (TextView) v.findViewById(R.id.tue_text);
      wedText = (TextView) v.findViewById(R.id.wed_text);
      thuText = (TextView) v.findViewById(R.id.thu_text);
      friText = (TextView) v.findViewById(R.id.fri_text);
      satText = (TextView) v.findViewById(R.id.sat_text);
      dailyText = (TextView) v.findViewById(R.id.text_daily);
    }
  }

  /**
   * Holder for the day-bar layout used when showHeader is set; onBindViewHolder recolors all seven
   * bars on each bind.
   */
  public static class DayBarViewHolder extends TrainViewHolder {
    public final ImageView sunBar, monBar, tueBar, wedBar, thuBar, friBar, satBar;

    public DayBarViewHolder(CardView v) {
      super(v);

      /*Each bar is colored by whether the train runs on that day */
      sunBar = (ImageView) v.findViewById(R.id.bar_sun);
      monBar = (ImageView) v.findViewById(R.id.bar_mon);
      tueBar = (ImageView) v.findViewById(R.id.bar_tue);
      wedBar = (ImageView) v.findViewById(R.id.bar_wed);
      thuBar = (ImageView) v.findViewById(R.id.bar_thu);
      friBar = (ImageView) v.findViewById(R.id.bar_fri);
      satBar = (ImageView) v.findViewById(R.id.bar_sat);
    }
  }

  /**
   * Base holder for every train row type; onBindViewHolder casts any train row's holder to it
   * before choosing the subclass by view type.
   */
  public static class TrainViewHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public TextView numberText;
    public TextView departureText;
    public TextView arrivalText;
    public TextView fareClassText;
    public TextView fareText;
    public TextView journeyText;

    public TrainViewHolder(CardView v) {
      super(v);
      nameText = (TextView) v.findViewById(R.id.display_name);
      numberText = (TextView) v.findViewById(R.id.display_number);
      departureText = (TextView) v.findViewById(R.id.departureTime);
      arrivalText = (TextView) v.findViewById(R.id.arrival_time);
      fareClassText = (TextView) v.findViewById(R.id.fare_class);
      fareText = (TextView) v.findViewById(R.id.fare);
      journeyText = (TextView) v.findViewById(R.id.journey_time);
    }
  }

  /**
   * Holder for the route label row, whose text comes from the train in the row right after it.
   */
  public static class PathViewHolder extends RecyclerView.ViewHolder {

    public final TextView pathText;

    public PathViewHolder(CardView v) {
      super(v);
      pathText = (TextView) v.findViewById(R.id.display_train_path);
    }
  }

  /**
   * The banner is placed into adContainer by AdHelper when the row is bound.
   */
  public static class AdViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout adContainer;

    public AdViewHolder(CardView v) {
      super(v);
      adContainer = (LinearLayout)v.findViewById(R.id.ad);
    }
  }

  /**
   * The header row has no views to bind; what it shows comes from its layout alone.
   */
  public static class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(CardView v) {
      super(v);
    }
  }

  /**
   * AdHelper is initialized here, before any ad row can be bound.
   */
  public TrainListAdapter(Context context, Activity activity, boolean showHeader) {
    this.context = context;
    this.activity = activity;
    this.showHeader = showHeader;
    // The deprecated Date(year minus 1900, month, day) constructor, so the default is 1 January
    // 1900; rebuildRows applies its weekday filter only when a parsed threshold date is not after
    // the selected date.
    this.selectedDate = new Date(0, 0, 1);
    AdHelper.initialize(this.context);
  }

  @Override
  public int getItemCount() {//returns number of items
    return rows.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A position past the end of rows is treated as a route row.
    if (position < rows.size()) {
      return rows.get(position).viewType;
    } else {
      return viewType_From_TO;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent,
                                               int viewType) {
    // Each view type gets its own layout, while the plain and grey day-letter types share
    // DayTextViewHolder.
    if (viewType == viewType_Train_Day_Text) {
      CardView cardView = (CardView) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.train_list_itemsa, parent, false);
      return new DayTextViewHolder(cardView);
    } else if (viewType == viewType_Train_Day_Bar) {
      CardView cardView = (CardView) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.train_list_items_listtype, parent, false);
      // Day-bar cards are sized to the full width of the RecyclerView's layout manager; parent is
      // cast to RecyclerView, so this branch needs that parent.
      RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
        ((RecyclerView) parent).getLayoutManager()
          .getWidth(), RecyclerView.LayoutParams.WRAP_CONTENT);
      cardView.setLayoutParams(layoutParams);//Sets the view's layout parameters.
      return new DayBarViewHolder(cardView);
    } else if (viewType == viewType_Train_Day_Text_Grey) {
      CardView cardView = (CardView) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.train_list_items_grey, parent, false);
      return new DayTextViewHolder(cardView);
    } else if (viewType == viewType_Ad) {
      CardView cardView = (CardView) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.train_list_items_ads, parent, false);
      return new AdViewHolder(cardView);
    } else if (viewType == viewType_Header) {
      CardView cardView = (CardView) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.train_list_items_listheader, parent, false);
      return new HeaderViewHolder(cardView);
    } else {
      // Route rows and any unknown type land here and get the path layout.
      CardView cardView = (CardView) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.train_list_headers, parent, false);
      return new PathViewHolder(cardView);
    }
  }

  // Called by RecyclerView to display the data at the specified position.
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Stays null for ad, header and route rows and for positions past rows, and reaches the click
    // listener as null in those cases.
    Train train = null;

    if (rows.size() > position) {

      RowItem row = rows.get(position);
      if (row.viewType == viewType_Train_Day_Text || row.viewType == viewType_Train_Day_Bar
        || row.viewType == viewType_Train_Day_Text_Grey) {
        train = row.train;
      }
    }

    // The view type comes from getItemViewType, which reports the route type for positions beyond
    // rows.
    if (getItemViewType(position) == viewType_Train_Day_Text || getItemViewType(position) == viewType_Train_Day_Text_Grey || getItemViewType(position) == viewType_Train_Day_Bar) {

      TrainViewHolder trainViewHolder = (TrainViewHolder) holder;

      if (train != null) {

        trainViewHolder.nameText.setText(train.getName());

        trainViewHolder.numberText.setText(train.trainNo);

        // The fare color is set on each bind, so a recycled holder takes on the current theme.
        if (ThemeUtils.isDarkTheme())
        {
          trainViewHolder.fareText.setTextColor(Color.WHITE);
        } else {

          trainViewHolder.fareText.setTextColor(Color.BLACK);
        }

        if (train.travelClassCodes != null && train.travelClassFares != null) {
          //index of the selected travel class
          int pos = 0;

          // Linear search: pos stops at the matching code, or reaches the array length when
          // selectedClass is absent or null. Example: codes {"SL","3A","2A"} with "3A" gives pos
          // 1, with "1A" pos 3.
          for (String code : train.travelClassCodes[1]) {

            if (code.equals(selectedClass)) {
              break;
            }
            pos++;
          }

          // Both arrays must reach pos, or the first class and fare are shown instead; %.0f rounds
          // half up, so a fare of 545.5 prints as 546.
          if (train.travelClassCodes[1].length > pos && train.travelClassFares.length > pos) {
            trainViewHolder.fareClassText.setText(train.travelClassCodes[1][pos]);
            trainViewHolder.fareText.setText(String.format(Locale.ENGLISH, "%.0f",
              train.travelClassFares[pos]));
          } else if (train.travelClassCodes[1].length >= 1) {
            trainViewHolder.fareClassText.setText(train.travelClassCodes[1][0]);
            trainViewHolder.fareText.setText(String.format(Locale.ENGLISH, "%.0f",
              train.travelClassFares[0]));
          }
        }

        List < StopEntry > stopList = train.stops;

        if (getItemViewType(position) == viewType_Train_Day_Bar) {
          DayBarViewHolder trainViewHolderBar = (DayBarViewHolder) trainViewHolder;

          int startOffset = 0;//day offset of the departure station

          int firstDay = Calendar.SUNDAY;

          // The last stop whose code matches the searched source sets the offset, and with no
          // match it stays 0.
          for (StopEntry stopEntry : stopList) {

            if (stopEntry.code.equals(train.route.from.code)) {
              startOffset = stopEntry.dayOffset;
            }
          }

          int colorGreen = context.getResources().getColor(R.color.colorGreenForWeekDisplay);

          int color = context.getResources().getColor(R.color.colorRedForWeekDisplay);

          // Loops Calendar.SUNDAY (1) through SATURDAY (7) and sets every bar green or red each
          // time, so a recycled holder never keeps another train's colors;
          // TimeUtils.isRunningOnDay decides using the start offset.
          for (int i = firstDay; i <= Calendar.SATURDAY; i++) {

            if (TimeUtils.isRunningOnDay(train, startOffset, i)) {
              switch (i) {
              case Calendar.SUNDAY:
                trainViewHolderBar.sunBar.setBackgroundColor(colorGreen);
                break;
              case Calendar.MONDAY:
                trainViewHolderBar.monBar.setBackgroundColor(colorGreen);
                break;
              case Calendar.TUESDAY:
                trainViewHolderBar.tueBar.setBackgroundColor(colorGreen);
                break;
              case Calendar.WEDNESDAY:
                trainViewHolderBar.wedBar.setBackgroundColor(colorGreen);
                break;
              case Calendar.THURSDAY:
                trainViewHolderBar.thuBar.setBackgroundColor(colorGreen);
                break;
              case Calendar.FRIDAY:
                trainViewHolderBar.friBar.setBackgroundColor(colorGreen);
                break;
              case Calendar.SATURDAY:
                trainViewHolderBar.satBar.setBackgroundColor(colorGreen);
                break;
              }
            } else {
              switch (i) {
              case Calendar.SUNDAY:
                trainViewHolderBar.sunBar.setBackgroundColor(color);
                break;
              case Calendar.MONDAY:
                trainViewHolderBar.monBar.setBackgroundColor(color);
                break;
              case Calendar.TUESDAY:
                trainViewHolderBar.tueBar.setBackgroundColor(color);
                break;
              case Calendar.WEDNESDAY:
                trainViewHolderBar.wedBar.setBackgroundColor(color);
                break;
              case Calendar.THURSDAY:
                trainViewHolderBar.thuBar.setBackgroundColor(color);
                break;
              case Calendar.FRIDAY:
                trainViewHolderBar.friBar.setBackgroundColor(color);
                break;
              case Calendar.SATURDAY:
                trainViewHolderBar.satBar.setBackgroundColor(color);
                break;
              }
            }
          }
        } else {

          int startOffset = 0;//day offset of the departure station

          DayTextViewHolder trainViewHolderText = (DayTextViewHolder) trainViewHolder;
          for (StopEntry stopEntry: stopList) {

            if (stopEntry.code.equals(train.route.from.code)) {
              startOffset = stopEntry.dayOffset;
            }
          }

          // All texts are cleared and all colors reset first, so a recycled holder keeps no
          // previous train's letters, daily label or green days.
          trainViewHolderText.dailyText.setText("");
          trainViewHolderText.sunText.setText("");
          trainViewHolderText.monText.setText("");
          trainViewHolderText.tueText.setText("");
          trainViewHolderText.wedText.setText("");
          trainViewHolderText.thuText.setText("");
          trainViewHolderText.friText.setText("");
          trainViewHolderText.satText.setText("");

          // Sets the base color for days the train does not run, by theme; running days are turned
          // green below.
          if (ThemeUtils.isDarkTheme()) {

            trainViewHolderText.sunText.setTextColor(Color.rgb(128, 128, 128));//GREY
            trainViewHolderText.monText.setTextColor(Color.rgb(128, 128, 128));
            trainViewHolderText.tueText.setTextColor(Color.rgb(128, 128, 128));
            trainViewHolderText.wedText.setTextColor(Color.rgb(128, 128, 128));
            trainViewHolderText.thuText.setTextColor(Color.rgb(128, 128, 128));
            trainViewHolderText.friText.setTextColor(Color.rgb(128, 128, 128));
            trainViewHolderText.satText.setTextColor(Color.rgb(128, 128, 128));
          } else {

            trainViewHolderText.sunText.setTextColor(Color.rgb(0, 0, 0));//BLACK
            trainViewHolderText.monText.setTextColor(Color.rgb(0, 0, 0));
            trainViewHolderText.tueText.setTextColor(Color.rgb(0, 0, 0));
            trainViewHolderText.wedText.setTextColor(Color.rgb(0, 0, 0));
            trainViewHolderText.thuText.setTextColor(Color.rgb(0, 0, 0));
            trainViewHolderText.friText.setTextColor(Color.rgb(0, 0, 0));
            trainViewHolderText.satText.setTextColor(Color.rgb(0, 0, 0));
          }

          // Uses the origin run flags without shifting: a train running all seven days still runs
          // all seven once shifted, so the offset does not matter here.
          boolean isDaily =
            (train.runsSunday.booleanValue() &&
              train.runsMonday.booleanValue() &&
              train.runsTuesday.booleanValue() &&
              train.runsWednesday.booleanValue() &&
              train.runsThursday.booleanValue() &&
              train.runsFriday.booleanValue() &&
              train.runsSaturday.booleanValue());

          if (isDaily) {
            trainViewHolderText.dailyText.setText(R.string.RUNSDAILY);
          } else {

            trainViewHolderText.sunText.setText("S");
            trainViewHolderText.monText.setText("M");
            trainViewHolderText.tueText.setText("T");
            trainViewHolderText.wedText.setText("W");
            trainViewHolderText.thuText.setText("T");
            trainViewHolderText.friText.setText("F");
            trainViewHolderText.satText.setText("S");

            // The origin's run days are shifted forward by startOffset so the green letters show
            // the weekday the train leaves the searched station. Example: a Friday-only train with
            // offset 2 turns sunText green.
            if (startOffset == 0) {
              if (train.runsSunday) {
                trainViewHolderText.sunText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsMonday) {
                trainViewHolderText.monText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsTuesday) {
                trainViewHolderText.tueText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsWednesday) {
                trainViewHolderText.wedText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsThursday) {
                trainViewHolderText.thuText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsFriday) {
                trainViewHolderText.friText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsSaturday) {
                trainViewHolderText.satText.setTextColor(Color.rgb(0, 128, 0));
              }
            } else if (startOffset == 1) {
              //shift by 1 day
              if (train.runsSunday) {
                trainViewHolderText.monText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsMonday) {
                trainViewHolderText.tueText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsTuesday) {
                trainViewHolderText.wedText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsWednesday) {
                trainViewHolderText.thuText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsThursday) {
                trainViewHolderText.friText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsFriday) {
                trainViewHolderText.satText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsSaturday) {
                trainViewHolderText.sunText.setTextColor(Color.rgb(0, 128, 0));
              }
            } else if (startOffset == 2) {
              //shift by 2 days
              if (train.runsSunday) {
                trainViewHolderText.tueText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsMonday) {
                trainViewHolderText.wedText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsTuesday) {
                trainViewHolderText.thuText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsWednesday) {
                trainViewHolderText.friText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsThursday) {
                trainViewHolderText.satText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsFriday) {
                trainViewHolderText.sunText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsSaturday) {
                trainViewHolderText.monText.setTextColor(Color.rgb(0, 128, 0));
              }
            } else {
              //shift by 3 days
              if (train.runsSunday) {
                // Any offset other than 0, 1 or 2 reaches this branch, including larger or
                // negative ones, and is shown as a three-day shift.
                trainViewHolderText.wedText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsMonday) {
                trainViewHolderText.thuText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsTuesday) {
                trainViewHolderText.friText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsWednesday) {
                trainViewHolderText.satText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsThursday) {
                trainViewHolderText.sunText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsFriday) {
                trainViewHolderText.monText.setTextColor(Color.rgb(0, 128, 0));
              }
              if (train.runsSaturday) {
                trainViewHolderText.tueText.setTextColor(Color.rgb(0, 128, 0));
              }
            }
          }
        }

        // Departure shows the source's listed time plus its halt, and arrival the destination's
        // time unchanged, which are the same two points journeyTime measures between.
        for (StopEntry stopEntry: train.stops) {

          if (stopEntry.code.contentEquals(train.route.from.code)) {// departure station
            setTimeText(stopEntry.time, stopEntry.haltMinutes, trainViewHolder.departureText);
          } else if (stopEntry.code.contentEquals(train.route.to.code)) {// arrival station

            setTimeText(stopEntry.time, 0, trainViewHolder.arrivalText);
          }
        }
        trainViewHolder.journeyText.setText(journeyTime(train));
      }
    } else if (getItemViewType(position) == viewType_Ad) {

      AdViewHolder adViewHolder = (AdViewHolder) holder;
      // AdHelper adds a standard-size banner into this row's container.
      AdHelper.addBannerWhenReady(context, adViewHolder.adContainer, "ca-app-pub-0000000000000000/0000000000", AdSize.BANNER);
    } else if (getItemViewType(position) == viewType_From_TO) {

      PathViewHolder pathViewHolder = (PathViewHolder) holder;

      // Within the groups an ad is only inserted after a train, so a route row is followed by the
      // next group's first running train unless that group added no train rows; in that case the
      // label text is left unchanged.
      if (rows.size() > position + 1 && (rows.get(position + 1).viewType == viewType_Train_Day_Text
        || rows.get(position + 1).viewType == viewType_Train_Day_Text_Grey || rows.get(position + 1).viewType == viewType_Train_Day_Bar)) {

        //the path is taken from the train in the row after this one
        Train nextTrain = rows.get(position + 1).train;
        pathViewHolder.pathText.setText(
          nextTrain.route.from.getDisplayName() +
          "-->>" +
          nextTrain.route.to.getDisplayName()
        );
      }
    }

    // Every row gets a listener, which receives this adapter, the row's train or null, and the
    // holder.
    holder.itemView.setOnClickListener(new TrainListClickListener(this, train, holder));
  }

  /**
   * Parses an HH:mm time, adds delayMinutes and writes the result back as HH:mm. Only the clock is
   * kept, so 23:50 plus 15 shows 00:05, and a time that cannot be parsed leaves the view empty.
   */
  public final void setTimeText(String time, int delayMinutes, TextView text) {

    // Parsing and output use this one pattern and zone, so the added minutes are the only change
    // between input and shown text.
    SimpleDateFormat format = new SimpleDateFormat(
      "HH:mm",
      Locale.UK);

    String t = "";
    try {
      Date date = format.parse(time);

      Calendar cal = Calendar.getInstance();

      if (date != null) {
        cal.setTimeInMillis(date.getTime());
      }
      cal.add(Calendar.MINUTE, delayMinutes);

      t = format.format(cal.getTimeInMillis());
    } catch (ParseException e) {
    }

    text.setText(t);
  }

  /**
   * Time on board, e.g. "8h 40m": from the departure at the searched source (its arrival plus its
   * halt) to the arrival at the searched destination, counting the stops' day offsets.
   */
  public static String journeyTime(Train train) {
    // Both stay 0 when the route's source or destination is not among the stops.
    int departure = 0, arrival = 0;
    for (StopEntry stop : train.stops) {
      // stop.time must hold the hours at characters 0 to 1 and the minutes at 3 to 4, as in
      // "05:55"; otherwise substring or parseInt throws.
      int minutes = stop.dayOffset * 24 * 60 + Integer.parseInt(stop.time.substring(0, 2)) * 60
        + Integer.parseInt(stop.time.substring(3, 5));
      if (stop.code.equals(train.route.from.code)) {
        departure = minutes + stop.haltMinutes;
      } else if (stop.code.equals(train.route.to.code)) {
        arrival = minutes;
      }
    }
    // Example: source 21:15 on day 0 with a 5 minute halt gives 1280; destination 05:55 on day 1
    // gives 1795; 515 minutes prints as "8h 35m".
    int journey = arrival - departure;
    return String.format(Locale.ENGLISH, "%dh %02dm", journey / 60, journey % 60);
  }

  /**
   * Refills rows from timetable, selectedDate and showHeader only; it makes no notify call, so the
   * list on screen changes only once the adapter is notified.
   */
  public final void rebuildRows() {

    rows.clear();

    if (timetable != null) {

      // rowIndex equals rows.size() throughout the loop, since it grows exactly when a row is
      // added.
      int rowIndex = 0;//row index

      // Ads inside the groups are only placed right after a train row, never right after the
      // header or a route row.
      boolean lastRowWasTrip =
        true;

      if (showHeader) {

        rows.add(
          new RowItem(0,
            viewType_Header,
            null)
        );

        lastRowWasTrip = false;
        rowIndex++;

      }

      for (List < Train > day: timetable.groups) {

        for (Train train: day) {

          //without a header, an ad is inserted after a train row on every ninth index past 8
          if (!showHeader) {
            if (rowIndex > 8) {
              // Example without header: trains fill indexes 0 to 8, so before the tenth train
              // rowIndex is 9 and an ad takes index 9; the next chance is 18. An index that falls
              // on a route row gives no ad.
              if (lastRowWasTrip && ((rowIndex % 9) == 0)) {

                rows.add(
                  new RowItem(
                    rowIndex,
                    viewType_Ad, null));
                rowIndex++;
              }
            }
          }

          // Recorded even if the train is filtered out below, in which case the next row takes
          // this index.
          train.rowIndex = rowIndex;

          Boolean runs = true;

          try {

            // Threshold parsed with the shared DateFormats.dateFormat; a ParseException keeps the
            // train.
            Date firstDate = DateFormats.dateFormat.parse("02/01/1900");

            //a selected date before this one shows every train
            if (firstDate == null || !firstDate.after(selectedDate)) {

              // Flags in Calendar order from Sunday, matching Date.getDay where 0 is Sunday.
              ArrayList < Boolean > runDays = new ArrayList < >();

              runDays.add(train.runsSunday);
              runDays.add(train.runsMonday);
              runDays.add(train.runsTuesday);
              runDays.add(train.runsWednesday);
              runDays.add(train.runsThursday);
              runDays.add(train.runsFriday);
              runDays.add(train.runsSaturday);

              int startOffset = 0;//day offset of the departure station
              for (StopEntry entry: train.stops) {

                if (entry.code.equals(train.route.from.code)) {

                  startOffset = entry.dayOffset;
                }
              }

              //rotate the run days by the day offset
              for (int i = 0; i < startOffset; i++) {
                // Each step moves Saturday's flag to the front. Example: a Friday-only train with
                // offset 1 gets true at index 6, so it stays for a Saturday selection, the day it
                // leaves the searched station.
                runDays.add(0,
                runDays.remove(6));
              }

              // getDay returns 0 to 6, always within the seven entries, so the rotated flag
              // decides.
              runs =
                (selectedDate.getDay() <= runDays.size())
                  ? runDays.get(selectedDate.getDay()) : true;
            }

          } catch (ParseException ignore) {
            runs = true;
          }

          if (runs) {//whether train runs on this date

            // The header list uses the day-bar type and the other the day-letter type; the grey
            // type is never produced here.
            if (showHeader) {
              rows.add(
                new RowItem(rowIndex++,
                  viewType_Train_Day_Bar,
                  train)
              );
            } else {

              rows.add(
                new RowItem(rowIndex++,
                  viewType_Train_Day_Text,
                  train)
              );
            }
          }

          // Set even when the train was filtered out, so the next ad check still counts the last
          // row as following a train.
          lastRowWasTrip = true;
        }

        // Closes each group; onBindViewHolder labels it from the next row's train, so it acts as
        // the title of the following group.
        rows.add(
          new RowItem(rowIndex++,
            viewType_From_TO,
            null)
        );

        lastRowWasTrip = false;
      }

      // The last group's route row has no group after it to label, so it is dropped; with no
      // groups there is no row to drop.
      if (!timetable.groups.isEmpty()) rows.remove(rows.size() - 1);

      if (showHeader) {
        // With a header the list gets this single ad at its end instead of the spaced ones.
        rows.add(new RowItem(rows.size(), viewType_Ad, null));
      }
    }
  }

  /**
   * One list entry holding its view type and, for train rows, the train; train is null for header,
   * ad and route rows.
   */
  public static class RowItem {

    public int viewType;
    public Train train;

    public RowItem(int position, int viewType, Train train) {
      this.viewType = viewType;
      this.train = train;
    }
  }
}
