/*
 * Lazily created singleton that keeps every DefaultPartnerApi default unchanged.
 */
package com.lanvenex.partner.impl;

public class DetailPage extends DefaultPartnerApi {

    private DetailPage() {

    }

    private static class InstanceHolder {
        static final DetailPage INSTANCE = new DetailPage();
    }

    public static DetailPage getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
