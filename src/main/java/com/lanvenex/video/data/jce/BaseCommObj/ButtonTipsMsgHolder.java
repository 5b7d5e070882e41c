/*
 * Mutable box holding one ButtonTipsMsg in a public field, null until set.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

public final class ButtonTipsMsgHolder
{
    public ButtonTipsMsg value;
    public ButtonTipsMsgHolder()
    {
    }

    public ButtonTipsMsgHolder(ButtonTipsMsg value)
    {
        this.value = value;
    }
}
