/*
 * Contract through which date picker views read the year range, the selected day and the first
 * weekday, and report day or year choices and vibration requests.
 */
package com.caldador.core.view.dialog.fourmob.datetimepicker.date;

interface DatePickerController {
	
	int getMaxYear();
	
	int getMinYear();
	
	SimpleMonthAdapter.CalendarDay getSelectedDay();

	void	onDayOfMonthSelected(int year, int month, int day);

	void	onYearSelected(int year);

	void	registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);

	void	tryVibrate();
	
	int getFirstDayOfWeek();
}
