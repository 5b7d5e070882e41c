/*
 * Publishes the content Uri of the elder_section_db table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class ElderSectionDbTable extends ProviderContract {
    public ElderSectionDbTable() {
    }

    public static final class ElderSectionDbColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "elder_section_db");
    }

}
