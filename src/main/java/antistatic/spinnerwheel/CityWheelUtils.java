package antistatic.spinnerwheel;

import android.pattern.BaseApplication;
import android.pattern.widget.ActionWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 
 * 省市区选择器
 * 
 */
public class CityWheelUtils {

	public static final int WHEEL_TYPE_PROVINCE = 0;
	public static final int WHEEL_TYPE_CITY = 1;
	public static final int WHEEL_TYPE_AREA = 2;
	
	
	/**
	 * year： provinces city： -> cities area： cities
	 */
	private static int sYearIndex;

	/**
	 * Three-column province, city and area picker. The year, month and day wheels hold provinces,
	 * cities and areas. sYearIndex is static, so it keeps the province of the last picker shown.
	 */
	public static void showWheelView(View v, final WheelUtils.OnWheelInfoSaveListener listener){
		final ArrayList<Province> provinces = CityUtils.getProvinces();
		// The picker opens on province 3, city 3 and area 3. getInitIndex clamps city and area to
		// their last entries, but provinces.get(3) needs at least four provinces.
		sYearIndex = 3;
		ArrayList<String> years = new ArrayList<String>();
		final ArrayList<String> months = new ArrayList<String>();
		
		
		for(Province province : provinces) {
			years.add(province.name);
		}
		for(Province.City city : provinces.get(sYearIndex).city) {
			months.add(city.name);
		}
		
		final View contentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_wheel_container, null);
		ViewGroup wheelRoot = (ViewGroup) contentView.findViewById(R.id.wheel_root);
		LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_three_wheel, wheelRoot, true);
		
		final AbstractWheel yearWheel = (AbstractWheel) contentView.findViewById(R.id.first_wheel);
		final AbstractWheel monthWheel = (AbstractWheel) contentView.findViewById(R.id.second_wheel);
		final AbstractWheel dayWheel = (AbstractWheel) contentView.findViewById(R.id.third_wheel);
		
		WheelUtils.initWheelContent(yearWheel, years, 7, getInitIndex(years, 3));
		WheelUtils.initWheelContent(monthWheel, months, 7, getInitIndex(months, 3));
		ArrayList<String> areas = provinces.get(3).city.get(getInitIndex(months, 3)).area;
		WheelUtils.initWheelContent(dayWheel, areas, 7, getInitIndex(areas, 3));
		
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				sYearIndex = newValue;
				months.clear();
				for(Province.City city : provinces.get(sYearIndex).city) {
					months.add(city.name);
				}
				WheelUtils.initWheelContent(monthWheel, months, 7, getInitIndex(months, 3));
				// After a province change, the city wheel resets to index 3, or to the last city
				// if there are fewer. The area wheel is rebuilt from that same clamped city so the
				// two columns match.
				WheelUtils.initWheelContent(dayWheel, provinces.get(sYearIndex).city.get(getInitIndex(provinces.get(sYearIndex).city, 3)).area, 7, getInitIndex(provinces.get(sYearIndex).city.get(getInitIndex(provinces.get(sYearIndex).city, 3)).area, 3));
			}
		});
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// Clamps the position to the current province's last city, so a position beyond a
				// shorter city list still picks an area list.
				newValue = newValue >= provinces.get(sYearIndex).city.size() ?provinces.get(sYearIndex).city.size() -1:newValue;
				WheelUtils.initWheelContent(dayWheel, provinces.get(sYearIndex).city.get(newValue).area , 7, getInitIndex(provinces.get(sYearIndex).city.get(newValue).area, 3));
			}
		});
		
        final ActionWindow wheelWindow = new ActionWindow(v, contentView);
        contentView.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelWindow.dismiss();
                // Positions are read back from each wheel's tag as Integer and used to index the
                // province, city and area lists directly.
                int yearPosition = (Integer) yearWheel.getTag();
                int monthPosition = (Integer) monthWheel.getTag();
                int dayPosition = (Integer) dayWheel.getTag();
                if(listener != null) {
                	listener.onWheelInfoSave(provinces.get(yearPosition).name , provinces.get(yearPosition).city.get(monthPosition).name, provinces.get(yearPosition).city.get(monthPosition).area.get(dayPosition) );
                }
            }
        });
        contentView.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wheelWindow != null && wheelWindow.isShowing()) {
                    wheelWindow.dismiss();
                }
            }
        });
        
        wheelWindow.setAnimationStyle(R.style.Animations_FadeInAndOut);
        wheelWindow.popup();
        
	}
	
	/**
	 * Returns deafultIndex, or the last index when the list has no more than deafultIndex items.
	 * For example, size 2 with default 3 gives 1. An empty list gives -1.
	 */
	private static int getInitIndex(ArrayList arrayList, int deafultIndex) {
		if(arrayList.size() <= deafultIndex) {
			return arrayList.size() -1;
		} else {
			return deafultIndex;
		}
	}
	
}
