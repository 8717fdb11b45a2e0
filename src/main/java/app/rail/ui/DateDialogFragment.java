/*
 * Shows a dialog of radio choices for a journey date and reports the chosen one to the host
 * activity. onCreateDialog inflates the layout and hands its cancel text to a
 * DispatchClickListener of kind 0, which only dismisses the dialog. It also sends radio changes to
 * onCheckedChanged, which turns each listed id into a label string and a DateOption, passes both
 * up through notifyDateSelected, and then closes the dialog.
 */
package app.rail.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.route.DateOption;
import com.rail.time.R;

public class DateDialogFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated with a null parent because the AlertDialog, not a container view, ends up
		// holding this layout.
		View view = inflater.inflate(R.layout.livedate, null);
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.RadioGDate);
		TextView cancelText = (TextView) view.findViewById(R.id.cancel);
		cancelText.setOnClickListener(new DispatchClickListener(this,0));
		rg.setOnCheckedChangeListener(this);
		builder.setView(view);
		return builder.create();
	}
	/**
	 * The host activity must implement DateOptionCallback; if it does not, the cast throws
	 * ClassCastException.
	 */
	public final void notifyDateSelected(String dateLabel, DateOption day) {
		DateOptionCallback listener = (DateOptionCallback) getActivity();
		listener.onResult(dateLabel, day);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = checkedId;
		// Each case reads its label from resources and calls the host before dismiss(), so the
		// callback runs while the fragment is still attached. An id that is not listed here leaves
		// the dialog open and sends nothing.
		switch (id) {
		case R.id.tmrw:{
			String dateToBePassed = getResources().getString(R.string.tomorrow);
			notifyDateSelected(dateToBePassed, app.route.DateOption.TOMORROW);
			dismiss();
		}
		break;
		case R.id.today:{
			String dateToBePassed = getResources().getString(R.string.today);
			notifyDateSelected(dateToBePassed, app.route.DateOption.TODAY);
			dismiss();
		}
		break;
		case R.id.yestday:{
			String dateToBePassed = getResources().getString(R.string.yesterday_1);
			notifyDateSelected(dateToBePassed, app.route.DateOption.YESTERDAY);
			dismiss();
		}
		break;
		case R.id.dby:{
			String dateToBePassed = getResources().getString(R.string.day_before_yesterday);
			notifyDateSelected(dateToBePassed, app.route.DateOption.DAY_BEFORE_YESTERDAY);
			dismiss();
		}
		break;
		case R.id.threedaysback:{
			String dateToBePassed = getResources().getString(R.string._3_days_back);
			notifyDateSelected(dateToBePassed, app.route.DateOption.THREE_DAYS_BACK);
			dismiss();
		}
		break;
		case R.id.all:{
			String dateToBePassed = getResources().getString(R.string.all_dates);
			notifyDateSelected(dateToBePassed, app.route.DateOption.ALL_DAYS);
			dismiss();
		}
		default:
			break;
		}
	}
}
