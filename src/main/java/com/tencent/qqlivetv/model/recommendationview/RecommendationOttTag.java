package com.tencent.qqlivetv.model.recommendationview;

import org.json.JSONObject;

public class RecommendationOttTag {

    private int tagType, width, height;
    private String imagePath;

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns false only for a null obj. Missing keys become 0 or an empty path.
     */
    public boolean parseJson(JSONObject obj, int scaleType) {

        if (obj == null) {
            return false;
        }

        this.setTagType(obj.optInt("tag_type"));
        this.setWidth(obj.optInt("width"));
        this.setHeight(obj.optInt("height"));
        this.setImagePath(obj.optString("param"));

        applyScale(scaleType);

        return true;

    }

    /**
     * Type 1 scales both sides by 90/110, multiplying first so that integer division loses less.
     * For example, 110x60 becomes 90x49.
     */
    private void applyScale(int type) {
        if (type == 1) {
            width = width * 90 / 110;
            height = height * 90 / 110;
        }
        // imagePath must end in a 4-character extension such as .png. That extension is replaced
        // by _<scaled height>.png, so tag.png with height 49 becomes tag_49.png. An empty or
        // shorter path is kept as it is.
        if (this.imagePath.length() >= ".png".length()) {
            String path = this.imagePath.substring(0, this.imagePath.length() - ".png".length()) + "_" + height + ".png";
            this.imagePath = path;
        }
    }
}
