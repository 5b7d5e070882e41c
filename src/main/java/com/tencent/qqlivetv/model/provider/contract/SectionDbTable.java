/*
 * Publishes the content Uri of the section_db table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class SectionDbTable extends ProviderContract {
    public SectionDbTable() {
    }

    public static final class SectionDbColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "section_db");
    }

}
