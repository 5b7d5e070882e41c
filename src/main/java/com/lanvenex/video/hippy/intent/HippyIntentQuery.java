/*
 * Holds an immutable set of string values for a Hippy page's query, built through the nested
 * Builder. Each setter stores one value and returns the builder for chaining. build() copies all
 * eight fields into a new instance whose fields are final and exposed only through getters. A
 * value never set stays null.
 */
package com.lanvenex.video.hippy.intent;

/**
 * The values a native page hands to a Hippy page (login, pay): where it was opened from and the
 * video, its pay bid and ptag. HippyQueryParser turns them into the page's query.
 */
public class HippyIntentQuery {
    private final String from;
    private final String vid;
    private final String cid;
    private final String pid;
    private final String ptag;
    private final String vipbid;
    private final String type;
    private final String viewid;

    /**
     * The constructor is private, so the Builder is the only way to create an instance. It reads
     * the builder's fields once, so later changes to the builder do not reach a query already
     * built.
     */
    private HippyIntentQuery(Builder builder) {
        from = builder.from;
        vid = builder.vid;
        cid = builder.cid;
        pid = builder.pid;
        ptag = builder.ptag;
        vipbid = builder.vipbid;
        type = builder.type;
        viewid = builder.viewid;
    }

    public String getFrom() {
        return from;
    }

    public String getVid() {
        return vid;
    }

    public String getCid() {
        return cid;
    }

    public String getPid() {
        return pid;
    }

    public String getPtag() {
        return ptag;
    }

    public String getVipbid() {
        return vipbid;
    }

    public String getType() {
        return type;
    }

    public String getViewid() {
        return viewid;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; for example, a query built with only setVid("v1")
        // shows vid=v1 and null for the other seven fields.
        return "HippyIntentQuery{from=" + from + ", vid=" + vid + ", cid=" + cid + ", pid=" + pid
                + ", ptag=" + ptag + ", vipbid=" + vipbid + ", type=" + type + ", viewid=" + viewid + "}";
    }

    /**
     * One builder may call build() several times; each call yields a separate query holding the
     * builder's values at that moment.
     */
    public static class Builder {
        private String from;
        private String vid;
        private String cid;
        private String pid;
        private String ptag;
        private String vipbid;
        private String type;
        private String viewid;

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setPtag(String ptag) {
            this.ptag = ptag;
            return this;
        }

        public Builder setVipbid(String vipbid) {
            this.vipbid = vipbid;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setViewid(String viewid) {
            this.viewid = viewid;
            return this;
        }

        public HippyIntentQuery build() {
            return new HippyIntentQuery(this);
        }
    }
}
