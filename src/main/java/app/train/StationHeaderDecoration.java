/*
 * Draws a sticky section header over the top of the list. For the first visible row it finds the
 * nearest header at or above it, inflates and measures a fresh header view bound to that position,
 * and paints it at the top edge. When the next header row reaches the drawn header's bottom, the
 * drawn header is shifted up so the incoming one pushes it off. The measured height is kept in a
 * field that the contact search reads, so measuring must run before that search.
 */
package app.train;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rail.time.R;

public class StationHeaderDecoration extends RecyclerView.ItemDecoration {

   public final HeaderAdapter adapter;

    /**
     * Height of the last measured header, set in getHeaderView and used to stretch other header
     * rows in getChildInContact.
     */
    public int headerHeight;

    public StationHeaderDecoration(HeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas canvas, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        View topChild = parent.getChildAt(0);
        if (topChild == null) return;
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int headerPosition = findHeaderPosition(topChildPosition);

        View currentHeader = getHeaderView(parent, headerPosition);

        int contactPoint = currentHeader.getBottom();
        View childInContact = getChildInContact(parent, contactPoint, headerPosition);

        if (childInContact != null && adapter.isHeader(parent.getChildAdapterPosition(childInContact))) {
            canvas.save();
            // Moves the header up so its bottom meets the next header's top; e.g. an 80 px header
            // with the next header at top 50 is drawn at -30.
            canvas.translate(0, childInContact.getTop() - currentHeader.getHeight());
            currentHeader.draw(canvas);
            canvas.restore();
        } else {
            canvas.save();
            canvas.translate(0, 0);
            currentHeader.draw(canvas);
            canvas.restore();
        }
    }

    private int findHeaderPosition(int topChildPosition) {
        int headerPosition = topChildPosition;

        // Walks back from the top row to the nearest header; if none is found the loop ends at -1
        // and Math.max clamps the result to 0.
        do {
            if (adapter.isHeader(headerPosition)) {
                break;
            }
            headerPosition--;
        } while (headerPosition >= 0);

        return Math.max(headerPosition, 0);
    }

    private View getHeaderView(RecyclerView parent, int position) {
        // A new header view is inflated and bound on every draw call, so nothing is cached between
        // frames.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.livetrainheader, parent, false);
        adapter.bindHeaderData(view, position);

        // Width is fixed to the list width and height is left unspecified, so the header takes its
        // content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec =
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth =
                ViewGroup.getChildMeasureSpec(
                        widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight =
                ViewGroup.getChildMeasureSpec(
                        heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidth, childHeight);
        int height = view.getMeasuredHeight();
        headerHeight = height;
        view.layout(0, 0, view.getMeasuredWidth(), height);

        return view;
    }

    private View getChildInContact(RecyclerView parent, int contactPoint, int currentHeaderPos) {
        View childInContact = null;
        View childAt = null;

        for (int i = 0; i < parent.getChildCount(); i++) {
            childAt = parent.getChildAt(i);
            int heightTolerance = 0;
            if (currentHeaderPos != parent.getChildAdapterPosition(childAt)) {
                boolean isChildHeader = adapter.isHeader(parent.getChildAdapterPosition(childAt));
                if (isChildHeader) {
                    // Other header rows have their bottom extended by the drawn header's height
                    // minus their own, so contact is found as if the row were as tall as the
                    // sticky header.
                    heightTolerance = headerHeight - childAt.getHeight();
                }
            }

            int childBottomPosition;
            if (childAt.getTop() > 0) {
                childBottomPosition = childAt.getBottom() + heightTolerance;
            } else {
                childBottomPosition = childAt.getBottom();
            }

            if (childBottomPosition > contactPoint) {
                if (childAt.getTop() <= contactPoint) {
                    // This child overlaps the contactPoint
                    childInContact = childAt;
                    break;
                }
            }
        }

        return childInContact;
    }

}
