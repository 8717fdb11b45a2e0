package app.rail.ui;

import android.content.Context;

import cache.ResultCache;

import com.rail.time.R;

public class SpotPagerAdapter extends androidx.fragment.app.j0_2 {

    public Context context;

    public SpotPagerAdapter(androidx.fragment.app.c0_2 fragManager, Context context, ResultCache cache) {
        super(fragManager);
        this.context = context;
    }

    @Override
    public CharSequence d(int position) {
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
    public androidx.fragment.app.o_2 g(int position) {

        switch (position) {
            case 0:
                return new SpotSearchFragment();
            case 1:
                return new SpeechFragment();
            case 2:
                return new SeatAvailFragment();
            default:
                return new SpotSearchFragment();
        }
    }

    @Override
    public int c() {
        return 3;
    }
}
