package com.aigestudio.wheelpicker.widgets;

/**
 * Interface of the area picker
 * <p>
 * 省市区联动wheel
 */
public interface IWheelAreaPicker {
    /**
     * Get the city of current item
     *
     * @return Current selected city
     */
    String getCity();

    /**
     * Returns the selected province; AreaWheelUtils reports it with getCity and getArea.
     */
    String getProvince();

    String getArea();

    void hideArea();


}
