/*
 * Binds an array of WorkingHour objects, one per row, and writes the user's edits straight into
 * those objects. getView labels each row's checkbox with the day name at the same position and
 * shows the start and end times through format. A tap on a time button runs pickTime, which stores
 * the chosen hour and minute into the same object. It then calls notifyDataSetChanged so the row
 * is bound again and the button shows the new time.
 */
package app.adapter.mylist;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import com.mypickupborneo.pickupborneo.R;

import java.util.Locale;

import app.model.WorkingHour;

/**
 * One row per day of the week: a checkbox, named from R.array.working_hour_days, for whether the
 * day is worked, and start and end buttons that set its hours through a time picker.
 */
public class WorkingHourAdapter extends ArrayAdapter<WorkingHour> {
    /**
     * Row layout, inflated when no recycled row is given.
     */
    final int layout;
    final String[] days;

    public WorkingHourAdapter(Context context, int layout, WorkingHour[] workingHours) {
        super(context, layout, workingHours);
        this.layout = layout;
        // Loaded once and indexed by row position, so it needs at least as many names as there are
        // rows.
        this.days = context.getResources().getStringArray(R.array.working_hour_days);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        final WorkingHour hour = getItem(position);
        CheckBox day = row.findViewById(R.id.working_hour_day);
        Button start = row.findViewById(R.id.working_hour_start);
        Button end = row.findViewById(R.id.working_hour_end);

        // Detaching first matters: on a recycled row, setChecked would otherwise fire the listener
        // of the day the row showed before and overwrite that day's flag.
        day.setOnCheckedChangeListener(null);
        day.setText(days[position]);
        day.setChecked(hour.enabled);
        // The new listener captures this row's WorkingHour, so a check writes only to this day.
        day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                hour.enabled = checked;
            }
        });

        // An unset time of -1 shows as --:-- through format.
        start.setText(format(hour.startHour, hour.startMinute));
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(hour, true);
            }
        });
        end.setText(format(hour.endHour, hour.endMinute));
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(hour, false);
            }
        });
        return row;
    }

    /** Opens a 24-hour time picker at the set time (or 00:00) and stores the pick into the day. */
    void pickTime(final WorkingHour hour, final boolean isStart) {
        // Either value may be -1 when the day's time is still unset.
        int h = isStart ? hour.startHour : hour.endHour;
        int m = isStart ? hour.startMinute : hour.endMinute;
        // Math.max lifts an unset -1 to 0 so the picker opens at 00:00, and the final true selects
        // 24-hour mode.
        TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (isStart) {
                    hour.startHour = hourOfDay;
                    hour.startMinute = minute;
                } else {
                    hour.endHour = hourOfDay;
                    hour.endMinute = minute;
                }
                // Rebinds every visible row, which redraws the button text from the stored values.
                notifyDataSetChanged();
            }
        }, Math.max(h, 0), Math.max(m, 0), true);
        dialog.setTitle(isStart ? R.string.my_list_form_schedule_working_hour_start_time
                : R.string.my_list_form_schedule_working_hour_end_time);
        dialog.show();
    }

    static String format(int hour, int minute) {
        // Either part below zero means unset. Locale.US fixes the digits whatever the device's
        // locale; for example 9 and 5 give 09:05.
        return hour < 0 || minute < 0 ? "--:--" : String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
