/*
 * An ordered list of ActionValue elements; it is the payload of VT_ARRAY values and is serialized
 * along with them.
 */
package com.tencent.qqlivetv.framemgr;

import java.util.ArrayList;

/**
 * 跳转参数中的数组值。
 */
public class ActionValueList extends ArrayList<ActionValue> {
    private static final long serialVersionUID = 1L;
}
