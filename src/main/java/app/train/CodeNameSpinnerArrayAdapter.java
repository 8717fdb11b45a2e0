/*
 * Gives a spinner one row per string in codeNames, with the string split by position: characters 0
 * and 1 go to the sub view, index 3 onward goes to the body view, and index 2 is dropped.
 */
package app.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rail.time.R;

public class CodeNameSpinnerArrayAdapter extends BaseAdapter {
    public final String[] codeNames;
    public final LayoutInflater inflater;

    public CodeNameSpinnerArrayAdapter(Context context, String[] codeNames) {
        this.codeNames = codeNames;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return codeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_spinner_items, parent, false);
        }
        TextView body = convertView.findViewById(R.id.body);
        TextView sub = convertView.findViewById(R.id.sub);
        // An entry shorter than three characters makes substring throw; "CD Abc" shows "CD" in sub
        // and "Abc" in body.
        sub.setText(codeNames[position].substring(0, 2));
        body.setText(codeNames[position].substring(3));
        return convertView;
    }
}
