/*
 * Sorts message entities newest first by their time field; the raw compare casts both arguments
 * and hands off to compareMessages.
 */
package com.lanvenex.msg.lib.utils;

import com.lanvenex.msg.lib.db.MessageEntity;

import java.util.Comparator;

public class MessageComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        MessageEntity b1 = (MessageEntity) o1;
        MessageEntity b2 = (MessageEntity) o2;

        return compareMessages(b1, b2);
    }

    public int compareMessages(MessageEntity b1, MessageEntity b2) {
        // Times 5 against 9 return 1, so 9 sorts ahead.
        if (b1.time < b2.time) {
            return 1;
        } else if (b1.time > b2.time) {
            return -1;
        } else {
            return 0;
        }
    }
}
