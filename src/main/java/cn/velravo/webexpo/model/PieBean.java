package cn.velravo.webexpo.model;

/**
 * One slice of a pie chart: its label and its count.
 */
public class PieBean {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
