/*
 * Alert dialog that holds a Calendar seeded with the given time. It updates that Calendar's date
 * as the DateTimePicker changes and passes its milliseconds to the listener when 确定 is pressed.
 */
package com.mivobex.widget.birthday;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Dialog around DateTimePicker; 确定 reports the picked date in milliseconds.
 */
public class DateTimePickerDialog extends AlertDialog {
    private Calendar mDate = Calendar.getInstance();
    private OnDateTimeSetListener mOnDateTimeSetListener;

    public DateTimePickerDialog(Context context, long date) {
        super(context);
        // Until the picker reports a change, 确定 reports the date passed in.
        mDate.setTimeInMillis(date);
        DateTimePicker picker = new DateTimePicker(context);
        picker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int day) {
                // The picker's month is 1-based.
                mDate.set(year, month - 1, day);
            }
        });
        setView(picker);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnDateTimeSetListener != null) {
                    // Calendar.set with year, month and day keeps the hour, minute and second of
                    // the original time, so they carry into the reported value.
                    mOnDateTimeSetListener.OnDateTimeSet(DateTimePickerDialog.this, mDate.getTimeInMillis());
                }
            }
        });
        // A null listener leaves this button only closing the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mOnDateTimeSetListener = listener;
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }
}
