/*
 * Supplies a ViewPager with three fixed pages, building a new fragment and a string-resource title
 * for each position from 0 to 2.
 */
package app.rail.ui;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import com.rail.time.R;

public class SpotPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public Context context;

    public SpotPagerAdapter(androidx.fragment.app.FragmentManager fragManager, Context context, CompositeDisposable cache) {
        super(fragManager);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 get a null title; getCount keeps the pager from asking for
        // them.
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.first_frag_title);
            case 1:
                return context.getResources().getString(R.string.second_frag_title);
            case 2:
                return context.getResources().getString(R.string.third_frag_title);
            default:
                return null;
        }
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new SpotSearchFragment();
            case 1:
                return new PnrFragment();
            case 2:
                return new SeatAvailFragment();
            // Any other position falls back to a new search fragment rather than returning null.
            default:
                return new SpotSearchFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle. Raising it without adding cases
        // repeats the search page with a null title.
        return 3;
    }
}
