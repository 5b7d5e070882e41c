/*
 * Mutable box holding one ButtonTipsMsgList in a public field, null until set.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

public final class ButtonTipsMsgListHolder
{
    public ButtonTipsMsgList value;
    public ButtonTipsMsgListHolder()
    {
    }

    public ButtonTipsMsgListHolder(ButtonTipsMsgList value)
    {
        this.value = value;
    }
}
