// Stand-in for com.pizidea.imagepicker.bean.ImageItem of the third-party AndroidImagePicker library (not served):
// one picked picture, as a file on this device.
package com.pizidea.imagepicker.bean;

public class ImageItem {
    public String path;
    public String name;
    public long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
