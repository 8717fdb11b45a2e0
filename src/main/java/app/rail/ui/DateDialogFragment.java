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
    public Dialog C0(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(k0());
		LayoutInflater inflater = LayoutInflater.from(q());
		View view = inflater.inflate(R.layout.livedate, null);
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.RadioGDate);
		TextView cancelText = (TextView) view.findViewById(R.id.cancel);
		cancelText.setOnClickListener(new DispatchClickListener(this,0));
		rg.setOnCheckedChangeListener(this);
		builder.a.o = view;
		return builder.a();
	}
	public final void notifyDateSelected(String dateLabel, DateOption day) {
		ResultCallback listener = (ResultCallback) q();
		listener.onResult(dateLabel, day);
	}
	
	@Override
    public void T(Bundle savedInstanceState) {
    	super.T(savedInstanceState);		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = checkedId;
		switch (id) {
		case R.id.tmrw:{
			String dateToBePassed = H().getString(R.string.tomorrow);
			notifyDateSelected(dateToBePassed, app.route.DateOption.TOMORROW);
			B0(false, false);
		}
		break;
		case R.id.today:{
			String dateToBePassed = H().getString(R.string.today);
			notifyDateSelected(dateToBePassed, app.route.DateOption.TODAY);
			B0(false, false);
		}
		break;
		case R.id.yestday:{
			String dateToBePassed = H().getString(R.string.yesterday_1);
			notifyDateSelected(dateToBePassed, app.route.DateOption.YESTERDAY);
			B0(false,false);
		}
		break;
		case R.id.dby:{
			String dateToBePassed = H().getString(R.string.day_before_yesterday);
			notifyDateSelected(dateToBePassed, app.route.DateOption.DAY_BEFORE_YESTERDAY);
			B0(false,false);
		}
		break;
		case R.id.threedaysback:{
			String dateToBePassed = H().getString(R.string._3_days_back);
			notifyDateSelected(dateToBePassed, app.route.DateOption.THREE_DAYS_BACK);
			B0(false, false);
		}
		break;
		case R.id.all:{
			String dateToBePassed = H().getString(R.string.all_dates);
			notifyDateSelected(dateToBePassed, app.route.DateOption.ALL_DAYS);
			B0(false,false);
		}
		default:
			break;
		}
	}
}
