package app.train;

import android.view.View;

/** An adapter whose rows include headers that StationHeaderDecoration keeps stuck at the top. */
public interface HeaderAdapter {
    /** Whether the row at this adapter position is a header row. */
    boolean isHeader(int position);

    /** Fills a header view for the header row at this adapter position. */
    void bindHeaderData(View header, int position);
}
