/*
 * Holds the description of one match (competition id and name, match id, a category number, round
 * name, period and a home and an away TeamInfo) and moves it between three forms: the JCE tagged
 * binary stream through writeTo and readFrom with tags 0 to 7, a JSON string through PushLog, and
 * a readable text dump through JceDisplayer. writeTo and readFrom must keep the same tag for each
 * field, because the tag and not the field order is what pairs a value with its field when
 * decoding. The only state shared between instances is the two static TeamInfo templates, which
 * are passed to the decoder as type hints.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MatchInfo extends JceStruct implements Cloneable {
    /**
     * Static and shared by all instances; readFrom hands it to the decoder for tag 6 and this
     * class never writes data into it.
     */
    static TeamInfo homeTeamTemplate;
    static TeamInfo awayTeamTemplate;
    /**
     * Set true in the static block, so clone takes the return-null branch instead of throwing
     * AssertionError.
     */
    private static final boolean assertionsOff;
    public TeamInfo away_team_info;
    public int cate_id;
    public String competition_id;
    public String competition_name;
    public TeamInfo home_team_info;
    public String match_id;
    public String period;
    public String round_name;

    static {
        assertionsOff = true;
        homeTeamTemplate = new TeamInfo();
        awayTeamTemplate = new TeamInfo();
    }

    /**
     * Strings start empty rather than null so writeTo emits their tags; the two team fields start
     * null and are therefore left out of the stream until set.
     */
    public MatchInfo() {
        this.competition_id = "";
        this.competition_name = "";
        this.match_id = "";
        this.cate_id = 0;
        this.round_name = "";
        this.period = "";
        this.home_team_info = null;
        this.away_team_info = null;
    }

    /**
     * Every field is first reset to the no-arg defaults and then overwritten by its argument, so a
     * null argument stays null and writeTo later skips that tag.
     */
    public MatchInfo(String competition_id, String competition_name, String match_id, int cate_id, String round_name, String period, TeamInfo home_team_info, TeamInfo away_team_info) {
        this.competition_id = "";
        this.competition_name = "";
        this.match_id = "";
        this.cate_id = 0;
        this.round_name = "";
        this.period = "";
        this.home_team_info = null;
        this.away_team_info = null;
        this.competition_id = competition_id;
        this.competition_name = competition_name;
        this.match_id = match_id;
        this.cate_id = cate_id;
        this.round_name = round_name;
        this.period = period;
        this.home_team_info = home_team_info;
        this.away_team_info = away_team_info;
    }

    public String getCompetition_id() {
        return this.competition_id;
    }

    public void setCompetition_id(String competition_id) {
        this.competition_id = competition_id;
    }

    public String getCompetition_name() {
        return this.competition_name;
    }

    public void setCompetition_name(String competition_name) {
        this.competition_name = competition_name;
    }

    public String getMatch_id() {
        return this.match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public int getCate_id() {
        return this.cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getRound_name() {
        return this.round_name;
    }

    public void setRound_name(String round_name) {
        this.round_name = round_name;
    }

    public String getPeriod() {
        return this.period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public TeamInfo getHome_team_info() {
        return this.home_team_info;
    }

    public void setHome_team_info(TeamInfo home_team_info) {
        this.home_team_info = home_team_info;
    }

    public TeamInfo getAway_team_info() {
        return this.away_team_info;
    }

    public void setAway_team_info(TeamInfo away_team_info) {
        this.away_team_info = away_team_info;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        MatchInfo o = (MatchInfo) obj;
        if (JceUtil.equals(this.competition_id, o.competition_id) && JceUtil.equals(this.competition_name, o.competition_name) && JceUtil.equals(this.match_id, o.match_id) && JceUtil.equals(this.cate_id, o.cate_id) && JceUtil.equals(this.round_name, o.round_name) && JceUtil.equals(this.period, o.period) && JceUtil.equals(this.home_team_info, o.home_team_info) && JceUtil.equals(this.away_team_info, o.away_team_info)) {
            return true;
        }
        return false;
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
            if (assertionsOff) {
                return null;
            }
            throw new AssertionError();
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.competition_id != null) {
            jceOutputStream.write(this.competition_id, 0);
        }
        if (this.competition_name != null) {
            jceOutputStream.write(this.competition_name, 1);
        }
        if (this.match_id != null) {
            jceOutputStream.write(this.match_id, 2);
        }
        jceOutputStream.write(this.cate_id, 3);
        if (this.round_name != null) {
            jceOutputStream.write(this.round_name, 4);
        }
        if (this.period != null) {
            jceOutputStream.write(this.period, 5);
        }
        if (this.home_team_info != null) {
            jceOutputStream.write(this.home_team_info, 6);
        }
        if (this.away_team_info != null) {
            jceOutputStream.write(this.away_team_info, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional; each string is replaced by whatever the stream yields for
        // its tag, and cate_id passes its current value in as the fallback when tag 3 is absent.
        this.competition_id = jceInputStream.readString(0, false);
        this.competition_name = jceInputStream.readString(1, false);
        this.match_id = jceInputStream.readString(2, false);
        this.cate_id = jceInputStream.read(this.cate_id, 3, false);
        this.round_name = jceInputStream.readString(4, false);
        this.period = jceInputStream.readString(5, false);
        // The static template tells the decoder which struct type to build for tag 6; the result
        // is a new object and is cast back to TeamInfo.
        this.home_team_info = (TeamInfo) jceInputStream.read(homeTeamTemplate, 6, false);
        this.away_team_info = (TeamInfo) jceInputStream.read(awayTeamTemplate, 7, false);
    }

    public String writeToJsonString() {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonStr) {
        // Parses into a temporary MatchInfo and then copies each field across by reference, so
        // this object ends up holding the parsed TeamInfo objects rather than copies.
        MatchInfo jceStruct = PushLog.fromJson(jsonStr, MatchInfo.class);
        this.competition_id = jceStruct.competition_id;
        this.competition_name = jceStruct.competition_name;
        this.match_id = jceStruct.match_id;
        this.cate_id = jceStruct.cate_id;
        this.round_name = jceStruct.round_name;
        this.period = jceStruct.period;
        this.home_team_info = jceStruct.home_team_info;
        this.away_team_info = jceStruct.away_team_info;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Appends one labelled entry per field at the given indent level, in the same order as the
        // tags.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.competition_id, "competition_id");
        jceDisplayer.display(this.competition_name, "competition_name");
        jceDisplayer.display(this.match_id, "match_id");
        jceDisplayer.display(this.cate_id, "cate_id");
        jceDisplayer.display(this.round_name, "round_name");
        jceDisplayer.display(this.period, "period");
        jceDisplayer.display(this.home_team_info, "home_team_info");
        jceDisplayer.display(this.away_team_info, "away_team_info");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        // Same order without labels; the trailing flag is true for every field except
        // away_team_info, the last one.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.competition_id, true);
        jceDisplayer.displaySimple(this.competition_name, true);
        jceDisplayer.displaySimple(this.match_id, true);
        jceDisplayer.displaySimple(this.cate_id, true);
        jceDisplayer.displaySimple(this.round_name, true);
        jceDisplayer.displaySimple(this.period, true);
        jceDisplayer.displaySimple(this.home_team_info, true);
        jceDisplayer.displaySimple(this.away_team_info, false);
    }

    public String className() {
        // Fixed string, so moving or renaming the class does not update it; fullClassName has the
        // same property.
        return "LiveDetails.MatchInfo";
    }

    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.MatchInfo";
    }
}
