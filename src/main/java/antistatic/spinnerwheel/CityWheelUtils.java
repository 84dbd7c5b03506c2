/*
 * Shows a popup with three linked wheels for province, city and area, built from CityUtils data,
 * and passes the three chosen names to the listener on confirm. When the province wheel changes,
 * its listener rebuilds the city and area wheels; when the city wheel changes, its listener
 * rebuilds the area wheel. Both listeners read the static sProvinceIndex, which only the province
 * listener updates. On confirm, each wheel's tag is read as an Integer position and mapped back to
 * names in the provinces list.
 */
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
	private static int sProvinceIndex;

	/**
	 * Three-column province, city and area picker. sProvinceIndex is static, so it keeps the
	 * province of the last picker shown.
	 */
	public static void showWheelView(View v, final WheelUtils.OnWheelInfoSaveListener listener){
		final ArrayList<Province> provinces = CityUtils.getProvinces();
		// The picker opens on the fourth province (index 3), and the city names below are built
		// from that same province so the first two wheels agree when shown.
		sProvinceIndex = 3;
		ArrayList<String> provinceNames = new ArrayList<String>();
		final ArrayList<String> cityNames = new ArrayList<String>();
		
		
		for(Province province : provinces) {
			provinceNames.add(province.name);
		}
		for(Province.City city : provinces.get(sProvinceIndex).city) {
			cityNames.add(city.name);
		}
		
		final View contentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_wheel_container, null);
		ViewGroup wheelRoot = (ViewGroup) contentView.findViewById(R.id.wheel_root);
		LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_three_wheel, wheelRoot, true);
		
		final AbstractWheel provinceWheel = (AbstractWheel) contentView.findViewById(R.id.first_wheel);
		final AbstractWheel cityWheel = (AbstractWheel) contentView.findViewById(R.id.second_wheel);
		final AbstractWheel areaWheel = (AbstractWheel) contentView.findViewById(R.id.third_wheel);
		
		// Each wheel starts at position 3 unless its list is shorter, in which case getInitIndex
		// moves it to the last item.
		WheelUtils.initWheelContent(provinceWheel, provinceNames, 7, getInitIndex(provinceNames, 3));
		WheelUtils.initWheelContent(cityWheel, cityNames, 7, getInitIndex(cityNames, 3));
		// The area list uses the same province 3 and the same clamped city index as the city
		// wheel, so the third wheel matches the second on open.
		ArrayList<String> areas = provinces.get(3).city.get(getInitIndex(cityNames, 3)).area;
		WheelUtils.initWheelContent(areaWheel, areas, 7, getInitIndex(areas, 3));
		
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// cityNames is cleared and refilled in place, and the city wheel is then set up
				// again with it.
				sProvinceIndex = newValue;
				cityNames.clear();
				for(Province.City city : provinces.get(sProvinceIndex).city) {
					cityNames.add(city.name);
				}
				WheelUtils.initWheelContent(cityWheel, cityNames, 7, getInitIndex(cityNames, 3));
				// Resets the area wheel to the areas of the new province's default city (index 3,
				// clamped), the same rule used when the picker opens.
				WheelUtils.initWheelContent(areaWheel, provinces.get(sProvinceIndex).city.get(getInitIndex(provinces.get(sProvinceIndex).city, 3)).area, 7, getInitIndex(provinces.get(sProvinceIndex).city.get(getInitIndex(provinces.get(sProvinceIndex).city, 3)).area, 3));
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// Keeps the index inside the current province's city list, which can be shorter
				// than the list the wheel last reported from. For example, with 2 cities and
				// newValue 5, index 1 is used.
				newValue = newValue >= provinces.get(sProvinceIndex).city.size() ?provinces.get(sProvinceIndex).city.size() -1:newValue;
				WheelUtils.initWheelContent(areaWheel, provinces.get(sProvinceIndex).city.get(newValue).area , 7, getInitIndex(provinces.get(sProvinceIndex).city.get(newValue).area, 3));
			}
		});
		
        final ActionWindow wheelWindow = new ActionWindow(v, contentView);
        contentView.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelWindow.dismiss();
                // Each tag is cast to Integer, so every wheel must carry its selected position as
                // its tag before confirm is pressed.
                int provincePosition = (Integer) provinceWheel.getTag();
                int cityPosition = (Integer) cityWheel.getTag();
                int areaPosition = (Integer) areaWheel.getTag();
                if(listener != null) {
                	listener.onWheelInfoSave(provinces.get(provincePosition).name , provinces.get(provincePosition).city.get(cityPosition).name, provinces.get(provincePosition).city.get(cityPosition).area.get(areaPosition) );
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
	 * Returns deafultIndex when the list has more items than that index, otherwise the last index.
	 * For example, size 3 with default 3 gives 2, and an empty list gives -1.
	 */
	private static int getInitIndex(ArrayList arrayList, int deafultIndex) {
		if(arrayList.size() <= deafultIndex) {
			return arrayList.size() -1;
		} else {
			return deafultIndex;
		}
	}
	
}
