/*
 * Shows three non-editable number wheels for year, month and day, starting at the current date,
 * and reports changes through an optional callback. Each wheel's change listener stores its value
 * and then calls one shared handler. That handler resizes the day wheel to the selected month's
 * length and reports the year, a one-based month and a day clamped to that length.
 */
package com.mivobex.widget.birthday;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.fitcess.gymapp.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {
	private String TAG=DateTimePicker.class.toString();
	private NumberPicker mYearSpinner;
	private NumberPicker mMonthSpinner;
	private NumberPicker mDaySpinner;

	private int mYear;
	private int mMonth;
	private int mDay;
	private Calendar mDate;


	/**
	 * Zero-based calendar month captured at construction. It is used until the month wheel first
	 * fires, because mMonth stays 0 until then.
	 */
	private int mMonthNumber;

	public static interface OnDateTimeChangedListener {
		/**
		 * month is one-based, 1 to 12.
		 */
		void onDateTimeChanged(DateTimePicker view, int year, int month, int day);
	}

	private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mYear = mYearSpinner.getValue();
			onDateTimeChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMonth = mMonthSpinner.getValue();
			onDateTimeChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDay = mDaySpinner.getValue();
			onDateTimeChanged();
		}
	};

	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	public DateTimePicker(Context context) {
		super(context);
		mDate=Calendar.getInstance();
		mYear=mDate.get(Calendar.YEAR);
		mMonthNumber=mDate.get(Calendar.MONTH);
		mDay=mDate.get(Calendar.DAY_OF_MONTH);
		// Inflating with this view as the parent must come before initView, whose lookups search
		// this view's children.
		inflate(context, R.layout.dialog_date, this);
		initView();
	}
	private void initView(){
		mYearSpinner= (NumberPicker) findViewById(R.id.year_np);
		mYearSpinner.getChildAt(0).setFocusable(false);//禁止输入
		mYearSpinner.setMinValue(1950);
		mYearSpinner.setMaxValue(2099);
		mYearSpinner.setValue(mYear);
		mYearSpinner.setOnValueChangedListener(mOnYearChangedListener);

		mMonthSpinner= (NumberPicker) findViewById(R.id.month_np);
		mMonthSpinner.getChildAt(0).setFocusable(false);//禁止输入
		mMonthSpinner.setMinValue(1);
		mMonthSpinner.setMaxValue(12);
		mMonthSpinner.setValue(mMonthNumber+1);
		mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
		mDaySpinner= (NumberPicker) findViewById(R.id.day_np);
		mDaySpinner.getChildAt(0).setFocusable(false);//禁止输入
		mDaySpinner.setMinValue(1);
		mDaySpinner.setMaxValue(getDaysInMonth(mYear, mMonthNumber));
		mDaySpinner.setValue(mDay);
		mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);
	}

	/**
	 * Set the listener notified when the selected date changes.
	 * @param callback the listener, if null changes are not reported
	 */
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback){
		mOnDateTimeChangedListener=callback;
	}


	/**
	 * An mMonth of 0 means the month wheel has not fired yet, so the construction-time zero-based
	 * month is used and raised by one for the callback. Otherwise mMonth is the wheel's one-based
	 * value and is lowered by one for Calendar. The day range is recomputed only when a listener
	 * is set.
	 */
	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null&&mMonth == 0) {
			mDaySpinner.setMaxValue(getDaysInMonth(mYear, mMonthNumber));
			// Lowering the maximum pulls the wheel's value down with it. Picking February 2023
			// while on day 31 leaves the wheel at 28, so 28 is reported while mDay keeps 31.
			mOnDateTimeChangedListener.onDateTimeChanged(this, mYear, mMonthNumber+1, mDay<mDaySpinner.getValue()?mDay:mDaySpinner.getValue());
		}else if(mOnDateTimeChangedListener != null&&mMonth > 0){
			mDaySpinner.setMaxValue(getDaysInMonth(mYear, mMonth-1));
			mOnDateTimeChangedListener.onDateTimeChanged(this, mYear, mMonth,mDay<mDaySpinner.getValue()?mDay:mDaySpinner.getValue());
		}
	}
	/**
	 * Clearing first leaves the day at 1, so setting the month cannot roll into the next month.
	 * The month is zero-based: (2024, 1) gives 29.
	 */
	private int getDaysInMonth(int lYear,int lMonth){                                                                                                                                        
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, lYear);                
		time.set(Calendar.MONTH, lMonth);                           
		int num = time.getActualMaximum(Calendar.DAY_OF_MONTH);        
		return num;                     
	} 

}
