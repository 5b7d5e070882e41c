package com.tencent.qqlivetv.model.item;

/**
 * The text colours that go with a card's picture, as colour strings: the main one and the
 * secondary one. A colour the picture does not give stays empty.
 */
public class ImageInfo {
    public String mainColorValue = "";
    public String secondaryColorValue = "";
}
