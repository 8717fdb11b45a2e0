/*
 * Builds a SeatLayoutFragment for each page position from the coach layout and the shared reversal
 * schedule.
 */
package app.train;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.route.Schedule;
import seatlayout.CoachLayout;
import seatlayout.SeatLayoutFragment;

/** One page per layout variant of a coach, titled with the variant's name. */
public class SeatLayoutAdapter extends FragmentPagerAdapter {
    private final CoachLayout layout;
    private final Schedule reversals;

    public SeatLayoutAdapter(FragmentManager fm, CoachLayout layout, Schedule reversals) {
        // With this behaviour only the page on screen reaches the resumed state; the other pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.layout = layout;
        this.reversals = reversals;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new SeatLayoutFragment(layout, position, reversals);
    }

    @Override
    public int getCount() {
        return layout.layoutCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // layoutNames needs at least layoutCount entries, or a title lookup runs past the array.
        return layout.layoutNames[position];
    }
}
