/*
 * Holds one score entry's weight and wording text, and compares two entries by both strings with
 * null handling.
 */
package com.tencent.qqlivetv.model.sports.bean;

public class ScoreCell {
    /**
     * Neither field has an initializer, so both stay null until set.
     */
    private String weight;     //红黑色描述(枯燥)
    private String wording;    //文本描述("受到主裁判警告")

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWording() {
        return wording;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScoreCell cell = (ScoreCell) o;

        if (weight != null ? !weight.equals(cell.weight) : cell.weight != null) return false;
        return wording != null ? wording.equals(cell.wording) : cell.wording == null;
    }

    @Override
    public int hashCode() {
        // Null fields hash to 0. The result is 31 times the hash of weight plus the hash of
        // wording, the same two fields equals checks.
        int result = weight != null ? weight.hashCode() : 0;
        result = 31 * result + (wording != null ? wording.hashCode() : 0);
        return result;
    }
}
