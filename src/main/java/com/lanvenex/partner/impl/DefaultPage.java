/*
 * Lazily created singleton that inherits every DefaultPartnerApi method without overriding any.
 */
package com.lanvenex.partner.impl;

public class DefaultPage extends DefaultPartnerApi {

    private static class InstanceHolder {
        static final DefaultPage INSTANCE = new DefaultPage();
    }

    private DefaultPage() {

    }

    public static DefaultPage getInstance() {
        return DefaultPage.InstanceHolder.INSTANCE;
    }

}
