package app.rail.compat;

public class CompatView extends widgetbase.BaseView {

}
