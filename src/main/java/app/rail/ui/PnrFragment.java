/*
 * Inflates the PNR layout, then wires the search button to this fragment and the voice button to
 * an ActionClickListener of kind 2. Typed and spoken input both end in openPnr, which checks the
 * length before starting the enquiry activity. pnrField is only set in onViewCreated, so clicks
 * and results depend on that having run.
 */
package app.rail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ralnodex.railapps.view.OfficialRailActivity;
import com.rail.time.R;

import java.util.List;

/**
 * The PNR tab: a 10-digit PNR, typed or spoken (voice button, speech request 0), opens the official
 * PNR enquiry page with the number filled in.
 */
public class PnrFragment extends Fragment implements View.OnClickListener {
    public static final int SPEECH_REQUEST_CODE = 0;
    public EditText pnrField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pnr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pnrField = view.findViewById(R.id.pnr_input);
        view.findViewById(R.id.pnr_voice).setOnClickListener(new ActionClickListener(this, 2));
        view.findViewById(R.id.pnr_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Typed input is trimmed, so surrounding spaces do not break the 10-character check. An
        // invalid entry shows pnr_invalid.
        openPnr(pnrField.getText().toString().trim(), R.string.pnr_invalid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled recognition or a missing intent are ignored.
        if (requestCode != SPEECH_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (result == null || result.isEmpty()) {
            return;
        }
        // Only the first recognition result is used, and it is not trimmed. For example, a result
        // with a space inside fails the length check.
        String spokenText = result.get(0);
        pnrField.setText(spokenText);
        openPnr(spokenText, R.string.pnr_snackbar_error);
    }

    /** A PNR has 10 characters; anything else gets the given message. */
    public final void openPnr(String pnr, int errorText) {
        // Only the length is checked, not whether the characters are digits, so any 10 characters
        // are accepted.
        if (pnr.length() == 10) {
            Intent intent = new Intent(getActivity(), OfficialRailActivity.class);
            intent.putExtra("pnrNum", pnr);
            startActivity(intent);
        } else {
            Snackbar snackbar = Snackbar.make(requireView(), getString(errorText), Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.color_errors));
            snackbar.show();
        }
    }
}
