/*
 * Holds a team's id, name, badge and target URL, all strings, and converts them to and from the
 * JCE tagged format on tags 1 to 4. writeTo and readFrom use the same tag numbers in the same
 * order, id, name, badge, URL, which differs from the order the fields are declared in. Every
 * field starts as "", so a default instance writes all four tags, and a field is left off the wire
 * only once null has been stored in it.
 */
package com.lanvenex.video.data.jce.Match;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Team extends JceStruct implements Cloneable {
    public String strBadge = "";
    public String strTargetUrl = "";
    public String strTeamId = "";
    public String strTeamName = "";

    public Team() {
    }

    /**
     * Parameters follow tag order, id, name, badge, URL, and are stored without null checks.
     */
    public Team(String strTeamId, String strTeamName, String strBadge, String strTargetUrl) {
        this.strTeamId = strTeamId;
        this.strTeamName = strTeamName;
        this.strBadge = strBadge;
        this.strTargetUrl = strTargetUrl;
    }

    public String getStrTeamId() {
        return this.strTeamId;
    }

    public void setStrTeamId(String strTeamId) {
        this.strTeamId = strTeamId;
    }

    public String getStrTeamName() {
        return this.strTeamName;
    }

    public void setStrTeamName(String strTeamName) {
        this.strTeamName = strTeamName;
    }

    public String getStrBadge() {
        return this.strBadge;
    }

    public void setStrBadge(String strBadge) {
        this.strBadge = strBadge;
    }

    public String getStrTargetUrl() {
        return this.strTargetUrl;
    }

    public void setStrTargetUrl(String strTargetUrl) {
        this.strTargetUrl = strTargetUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Team team = (Team) obj;
        // Compares id, name, badge and URL in that order through JceUtil.equals, stopping at the
        // first mismatch.
        return JceUtil.equals(this.strTeamId, team.strTeamId) && JceUtil.equals(this.strTeamName, team.strTeamName) && JceUtil.equals(this.strBadge, team.strBadge) && JceUtil.equals(this.strTargetUrl, team.strTargetUrl);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each of the four tags is written only when its field is non-null, so a reader may find
        // any of tags 1 to 4 missing.
        String teamId = this.strTeamId;
        if (teamId != null) {
            jceOutputStream.write(teamId, 1);
        }
        String teamName = this.strTeamName;
        if (teamName != null) {
            jceOutputStream.write(teamName, 2);
        }
        String badge = this.strBadge;
        if (badge != null) {
            jceOutputStream.write(badge, 3);
        }
        String targetUrl = this.strTargetUrl;
        if (targetUrl != null) {
            jceOutputStream.write(targetUrl, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // All four reads use the optional flag and overwrite the field with whatever the stream
        // yields for that tag.
        this.strTeamId = jceInputStream.readString(1, false);
        this.strTeamName = jceInputStream.readString(2, false);
        this.strBadge = jceInputStream.readString(3, false);
        this.strTargetUrl = jceInputStream.readString(4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // Labels each value with its field name, in tag order.
        jceDisplayer.display(this.strTeamId, "strTeamId");
        jceDisplayer.display(this.strTeamName, "strTeamName");
        jceDisplayer.display(this.strBadge, "strBadge");
        jceDisplayer.display(this.strTargetUrl, "strTargetUrl");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // The last field, strTargetUrl, passes false, so the compact form ends without a trailing
        // separator.
        jceDisplayer.displaySimple(this.strTeamId, true);
        jceDisplayer.displaySimple(this.strTeamName, true);
        jceDisplayer.displaySimple(this.strBadge, true);
        jceDisplayer.displaySimple(this.strTargetUrl, false);
    }

    public String className() {
        return "Match.Team";
    }

    public String fullClassName() {
        return "Team";
    }
}
