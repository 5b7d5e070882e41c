/*
 * Common parent of the column classes, which inherit the _ID and _COUNT names from BaseColumns.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.provider.BaseColumns;

public interface TableColumns extends BaseColumns{

}//end TableColumns
