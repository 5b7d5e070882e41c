/*
 * Holds one red-dot description for the JCE wire format: an integer type code plus two optional
 * nested structs. writeTo and readFrom must agree on tags 0, 1 and 2, and display and
 * displaySimple render the same three fields as text. The static prototype instances built at
 * class load are passed to the reader so it knows which struct type to decode at tags 1 and 2.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RedDotInfo extends JceStruct
    implements Cloneable
{
    static int defaultRedDotType;
    static SystemRedDotInfo defaultSystemRedDotInfo;
    static UserDefineRedDotInfo defaultUserDefineRedDotInfo;
    /**
     * Type code. The RedDotType constants use 0, 1 and 2, but neither the setter nor the
     * constructors check the value, so any int is kept and sent as is.
     */
    public int redDotType;
    public SystemRedDotInfo systemRedDotInfo;
    public UserDefineRedDotInfo userDefineRedDotInfo;

    public RedDotInfo()
    {
        this.redDotType = 0;
        this.systemRedDotInfo = null;
        this.userDefineRedDotInfo = null;
    }

    /**
     * Stores the arguments as given. The zero and null assignments at the top are overwritten at
     * once by the parameters.
     */
    public RedDotInfo(int redDotType, SystemRedDotInfo systemRedDotInfo, UserDefineRedDotInfo userDefineRedDotInfo)
    {
        this.redDotType = 0;
        this.systemRedDotInfo = null;
        this.userDefineRedDotInfo = null;
        this.redDotType = redDotType;
        this.systemRedDotInfo = systemRedDotInfo;
        this.userDefineRedDotInfo = userDefineRedDotInfo;
    }

    public String className()
    {
        return "TvVideoSuper.RedDotInfo";
    }

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.TvVideoSuper.RedDotInfo";
    }

    public int getRedDotType()
    {
        return this.redDotType;
    }

    public void setRedDotType(int n)
    {
        this.redDotType = n;
    }

    public SystemRedDotInfo getSystemRedDotInfo()
    {
        return this.systemRedDotInfo;
    }

    public void setSystemRedDotInfo(SystemRedDotInfo systemRedDotInfo)
    {
        this.systemRedDotInfo = systemRedDotInfo;
    }

    public UserDefineRedDotInfo getUserDefineRedDotInfo()
    {
        return this.userDefineRedDotInfo;
    }

    public void setUserDefineRedDotInfo(UserDefineRedDotInfo userDefineRedDotInfo)
    {
        this.userDefineRedDotInfo = userDefineRedDotInfo;
    }

    /**
     * Compares the type code and both nested structs through JceUtil.equals. Two instances are
     * equal only when all three pairs match.
     */
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        RedDotInfo redDotInfo = (RedDotInfo)obj;
        return JceUtil.equals(this.redDotType, redDotInfo.redDotType) && JceUtil.equals(this.systemRedDotInfo, redDotInfo.systemRedDotInfo) && JceUtil.equals(this.userDefineRedDotInfo, redDotInfo.userDefineRedDotInfo);
    }

    /**
     * Prints the stack trace of a freshly thrown exception and then returns 0, so every instance
     * reports the same hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns a RedDotInfo holding the same field values. This method does not copy the nested
     * structs itself. The catch branch returns null.
     */
    public Object clone()
    {
        Object object = null;
        try
        {
            object = super.clone();
            return object;
        }
        catch (CloneNotSupportedException cloneNotSupportedException)
        {
            assert false;
            return object;
        }
    }

    /**
     * Tag 0 is always written. Tags 1 and 2 are written only when non-null, so an absent nested
     * struct is simply missing from the output.
     */
    public void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.redDotType, 0);
        if (this.systemRedDotInfo != null)
        {
            jceOutputStream.write(this.systemRedDotInfo, 1);
        }
        if (this.userDefineRedDotInfo != null)
        {
            jceOutputStream.write(this.userDefineRedDotInfo, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // Tag 0 is required, so a stream without it makes the reader throw. Tags 1 and 2 are
        // optional: when absent, the field becomes null and replaces any value it held before.
        this.redDotType = jceInputStream.read(this.redDotType, 0, true);
        this.systemRedDotInfo = ((SystemRedDotInfo)jceInputStream.read(defaultSystemRedDotInfo, 1, false));
        this.userDefineRedDotInfo = ((UserDefineRedDotInfo)jceInputStream.read(defaultUserDefineRedDotInfo, 2, false));
    }

    public void display(StringBuilder stringBuilder, int n)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.display(this.redDotType, "redDotType");
        jceDisplayer.display(this.systemRedDotInfo, "systemRedDotInfo");
        jceDisplayer.display(this.userDefineRedDotInfo, "userDefineRedDotInfo");
    }

    /**
     * The boolean after each field asks for a separator after it. Only the last field passes
     * false, so the output ends without one.
     */
    public void displaySimple(StringBuilder stringBuilder, int n)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.displaySimple(this.redDotType, true);
        jceDisplayer.displaySimple(this.systemRedDotInfo, true);
        jceDisplayer.displaySimple(this.userDefineRedDotInfo, false);
    }

    /**
     * Builds the prototypes that readFrom hands to the reader as type templates for tags 1 and 2.
     */
    static
    {
        defaultSystemRedDotInfo = new SystemRedDotInfo();
        defaultUserDefineRedDotInfo = new UserDefineRedDotInfo();
    }
}
