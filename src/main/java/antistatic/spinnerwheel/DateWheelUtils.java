/*
 * Shows a popup with year, month and day wheels and returns each chosen label through the
 * listener, with its trailing unit character stripped and single digits zero-padded. All three
 * wheels are always built, and the type only decides which ones are visible, so confirm reads
 * three positions every time. An optional "until now" entry can lead the year list; selecting it
 * hides the month and day wheels. Starting positions come from matching defaultData against the
 * wheel labels, and when defaultData has too few parts for the type, today's date is used.
 */
package antistatic.spinnerwheel;

import android.content.res.Resources;
import android.pattern.BaseApplication;
import android.pattern.util.DateUtils;
import android.pattern.util.Utility;
import android.pattern.widget.ActionWindow;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 
 * 年月日三列的日期wheel选择器
 * 
 */
public class DateWheelUtils {

	/**
	 * Type values: YEAR shows only the year wheel, YEAR_MONTH shows year and month, and
	 * YEAR_MONTH_DAY shows all three.
	 */
	public static final int WHEEL_TYPE_YEAR = 0;
	public static final int WHEEL_TYPE_YEAR_MONTH = 1;
	public static final int WHEEL_TYPE_YEAR_MONTH_DAY = 2;
	
	/**
	 * Uses year-month without the "until now" entry.
	 */
	public static void showWheelView(View v, final WheelUtils.OnWheelInfoSaveListener listener, String[] defaultData) {
		showWheelView(v, listener, WHEEL_TYPE_YEAR_MONTH, false,defaultData);
	}
	
	public static void showWheelView(View v, final WheelUtils.OnWheelInfoSaveListener listener, boolean showUntilNow, String[] defaultData) {
		showWheelView(v, listener, WHEEL_TYPE_YEAR_MONTH, showUntilNow, defaultData);
	}
	/**
	 * Same as the five-argument form, with type moved to the end.
	 */
	public static void showWheelView(View v, final WheelUtils.OnWheelInfoSaveListener listener, boolean showUntilNow, String[] defaultData, int type){
		showWheelView(v, listener, type, showUntilNow,defaultData );
	}
	
	/**
	 * The "until now" label is returned unchanged. Any other label loses its last character and is
	 * padded to two digits when one digit is left, so a label of 7 plus a unit character becomes
	 * 07. A year label such as 1999年 becomes 1999.
	 */
	private static String getCleanValue(String value) {//1__ 2__ 3__ 一直到31
		if(TextUtils.equals(value, BaseApplication.getInstance().getString(R.string.until_now))) {
			return value;
		}
		value = value.substring(0, value.length() - 1);//去掉汉字最后一位
		if(value.length() == 1) {
			value = "0" + value;//小于10的月 和日 前面补0 
		}
		return value;
	}
	
	public static void showWheelView(View v, final WheelUtils.OnWheelInfoSaveListener listener, final int type, final boolean showUntilNow, String[] defaultData) {
		Resources resources =  BaseApplication.getInstance().getResources();
		// The year list runs down from the current year Y through Y-36, 37 entries in all, each
		// ending in 年. With showUntilNow, the "until now" label takes index 0 and every year moves
		// down one position.
		String currentYear = Utility.getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy"));
		ArrayList<String> yearList = new ArrayList<String>();//年 从今年往前共37年
		if(showUntilNow) {
			yearList.add(BaseApplication.getInstance().getString(R.string.until_now));//至今
		}
		for(int i = 0 ; i < 37; i ++) {
			yearList.add((Integer.valueOf(currentYear) - i) + "年");
		}
		final String[] yearArray = yearList.toArray(new String[yearList.size()]);
		final String[] monthArray = resources.getStringArray(R.array.month_list);//月
		final String[] dayArray = resources.getStringArray(R.array.day_list);//日
		
		// This branch runs only when defaultData is exactly the "until now" label and showUntilNow
		// is set. Every wheel starts at 0, so the year wheel opens on "until now" and
		// initWheelDisplay hides the other two.
		if(defaultData != null && defaultData.length == 1 && TextUtils.equals(defaultData[0] , BaseApplication.getInstance().getString(R.string.until_now)) && showUntilNow) {//第一个是showUntilNow时 其他默认值为0
				int yearPosition = 0;
				int monthPosition = 0;
				int dayPosition = 0;
				View contentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_wheel_container, null);
				ViewGroup wheelRoot = (ViewGroup) contentView.findViewById(R.id.wheel_root);
				LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_three_wheel, wheelRoot, true);
				
				AbstractWheel yearWheel = (AbstractWheel) contentView.findViewById(R.id.first_wheel);
				AbstractWheel monthWheel = (AbstractWheel) contentView.findViewById(R.id.second_wheel);
				AbstractWheel dayWheel = (AbstractWheel) contentView.findViewById(R.id.third_wheel);
				WheelUtils.initWheelContent(yearWheel, yearArray, 3, yearPosition);
				WheelUtils.initWheelContent(monthWheel, monthArray, 3, monthPosition);
				WheelUtils.initWheelContent(dayWheel, dayArray, 3, dayPosition);
				
				initWheelDisplay(type, showUntilNow, yearPosition, yearWheel, monthWheel, dayWheel, yearArray);
				final ActionWindow wheelWindow = new ActionWindow(v, contentView);
				initConfirmButton(listener, yearArray, monthArray, dayArray, yearWheel, monthWheel, dayWheel, wheelWindow, contentView);
		        initCancelButton(wheelWindow, contentView);
		        
		        wheelWindow.setAnimationStyle(R.style.Animations_FadeInAndOut);
		        wheelWindow.popup();
			} else {
				// When defaultData has fewer parts than the type needs, it is replaced by today's
				// date. For example, the format yyyy-MM split on "-" yields a two-element array of
				// year and month.
				if(type == WHEEL_TYPE_YEAR && (defaultData == null || defaultData.length < 1)) {
					defaultData = DateUtils.getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy")).split("-");
				} else if (type == WHEEL_TYPE_YEAR_MONTH && (defaultData == null || defaultData.length < 2)){
					defaultData = DateUtils.getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM")).split("-");
				}else if (type == WHEEL_TYPE_YEAR_MONTH_DAY && (defaultData == null || defaultData.length < 3)) {
					defaultData = DateUtils.getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")).split("-");
				} 
				int yearPosition = 0;
				int monthPosition = 0;
				int dayPosition = 0;
				// The year position is the index of the first label that contains defaultData[0]
				// as a substring.
				if(defaultData.length >= 1) {
					int k = 0;
					for(String item : yearArray) {
						if(item.contains(defaultData[0])){
							break;
						}
						k ++;
					}
					yearPosition = k;
				} 
				if(defaultData.length >= 2) {
					int k = 0;
					for(String item : monthArray) {
						// The month text is parsed to an int first, so "03" is searched as "3",
						// and the first month label containing that text is chosen. Days below are
						// matched the same way.
						if(item.contains(Integer.valueOf(defaultData[1]) + "")) {
							break;
						}
						k ++;
					}
					monthPosition = k;
				}
				if(defaultData.length >= 3) {
					int k = 0;
					for(String item : dayArray) {
						if(item.contains(Integer.valueOf(defaultData[2]) + "")) {
							break;
						}
						k ++;
					}
					dayPosition = k;
				}
				
				View contentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_wheel_container, null);
				ViewGroup wheelRoot = (ViewGroup) contentView.findViewById(R.id.wheel_root);
				LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_three_wheel, wheelRoot, true);
				
				AbstractWheel yearWheel = (AbstractWheel) contentView.findViewById(R.id.first_wheel);
				AbstractWheel monthWheel = (AbstractWheel) contentView.findViewById(R.id.second_wheel);
				AbstractWheel dayWheel = (AbstractWheel) contentView.findViewById(R.id.third_wheel);
				
				
				WheelUtils.initWheelContent(yearWheel, yearArray, 3, yearPosition);
				WheelUtils.initWheelContent(monthWheel, monthArray, 3, monthPosition);
				WheelUtils.initWheelContent(dayWheel, dayArray, 3, dayPosition);
				
				// yearPosition is passed in so the month and day wheels are already hidden when
				// the picker opens on "until now".
				initWheelDisplay(type, showUntilNow, yearPosition, yearWheel, monthWheel, dayWheel, yearArray);
				final ActionWindow wheelWindow = new ActionWindow(v, contentView);
				initConfirmButton(listener, yearArray, monthArray, dayArray, yearWheel, monthWheel, dayWheel, wheelWindow, contentView);
		        initCancelButton(wheelWindow, contentView);
		        
		        wheelWindow.setAnimationStyle(R.style.Animations_FadeInAndOut);
		        wheelWindow.popup();
		}
    }
	
	/**
	 * Registers a listener on the year wheel that hides or restores the month and day wheels as
	 * the selection moves onto or off index 0 while showUntilNow is set, and then applies the
	 * starting visibility. In the listener, columns that belong to the type become INVISIBLE and
	 * keep their space, while columns outside the type become GONE. For example, with YEAR_MONTH
	 * the month is INVISIBLE and the day is GONE.
	 */
	private static void initWheelDisplay(final int type,
			final boolean showUntilNow, int initYearPosition,
			AbstractWheel yearWheel, final AbstractWheel monthWheel,
			final AbstractWheel dayWheel, final String[] yearArray) {
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				//如果是至今 则隐藏其他两列
				if(showUntilNow && newValue == 0) {
					monthWheel.setVisibility(type != WHEEL_TYPE_YEAR ? View.INVISIBLE : View.GONE);
					dayWheel.setVisibility(type == WHEEL_TYPE_YEAR_MONTH_DAY ? View.INVISIBLE : View.GONE);
				} else {
					if(type != WHEEL_TYPE_YEAR) {
						monthWheel.setVisibility(View.VISIBLE);
					}
					if(type == WHEEL_TYPE_YEAR_MONTH_DAY) {
						dayWheel.setVisibility(View.VISIBLE);
					}
					
				}
			}
		});
		// At open, both wheels are set to INVISIBLE for "until now"; the block below then turns
		// columns outside the type to GONE.
		if(showUntilNow && initYearPosition == 0) {
			monthWheel.setVisibility(View.INVISIBLE);
			dayWheel.setVisibility(View.INVISIBLE);
		}
		
		// This block runs last, so its GONE overrides the INVISIBLE set above for columns that the
		// type excludes.
		if(type == WHEEL_TYPE_YEAR || type == WHEEL_TYPE_YEAR_MONTH) {
			// The year-only type removes the month as well.
			if(type == WHEEL_TYPE_YEAR) {
				monthWheel.setVisibility(View.GONE);
			}
			dayWheel.setVisibility(View.GONE);
		}
	}

	/**
	 * Confirm reads all three tags, including those of hidden wheels, and always passes three
	 * cleaned strings. When "until now" is chosen, the year string is that label, and month and
	 * day are whatever their wheels still hold.
	 */
	private static void initConfirmButton(
			final WheelUtils.OnWheelInfoSaveListener listener,
			final String[] yearArray, final String[] monthArray,
			final String[] dayArray, final AbstractWheel yearWheel,
			final AbstractWheel monthWheel, final AbstractWheel dayWheel,
			final ActionWindow wheelWindow, View contentView) {
		contentView.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelWindow.dismiss();
                int yearPosition = (Integer) yearWheel.getTag();
                int monthPosition = (Integer) monthWheel.getTag();
                int dayPosition = (Integer) dayWheel.getTag();
                if(listener != null) {
                	listener.onWheelInfoSave(getCleanValue(yearArray[yearPosition]) , getCleanValue(monthArray[monthPosition]),getCleanValue(dayArray[dayPosition]) );//三列格式都一样  带月 带日的都加了汉字，在清理的时候去掉
                }
            }
        });
	}

	/**
	 * Dismisses only while the window is still showing.
	 */
	private static void initCancelButton(final ActionWindow wheelWindow, View contentView) {
		contentView.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wheelWindow != null && wheelWindow.isShowing()) {
                    wheelWindow.dismiss();
                }
            }
        });
	}
}
