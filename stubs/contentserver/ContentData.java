/*
 * Part of the content server stand-in (see ContentServer): the content that it serves, read with
 * gson from its data file, content.json beside this class. Every page family's handler only reads
 * it.
 */
package contentserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ContentData {
    /** Home's channels, in menu order; the first is the default one. */
    public List<Channel> channels;
    public List<Cover> covers;
    public List<Live> lives;
    /** The search page's rank words, most searched first. */
    public List<String> searchRank;
    /** The messages of a signed-in account's message list. */
    public List<Message> messages;
    /** The cover ids of the special channel's recommendations. */
    public List<String> recommendations;

    public static class Channel {
        public String id;
        public String title;
        public List<Row> rows;
    }

    /** A row of posters: the covers by id. */
    public static class Row {
        public String id;
        public String title;
        public List<String> covers;
    }

    public static class Cover {
        public String id;
        public String title;
        /** The title's pinyin initials, one letter a character, as a TV's search box takes them. */
        public String initials;
        public String description;
        /** As the detail page reads it (10: variety). */
        public int type;
        /** The year it came out, as the channel page's 年份 filter offers it. */
        public int year;
        /** The poster picture's address (the recommendations need one). */
        public String pic;
        /**
         * The landscape picture's address, its last segment a size (the follow and history records
         * put theirs in its place).
         */
        public String picHz;
        /** The short line under the title on a follow's card. */
        public String secondTitle;
        public List<Episode> episodes;
    }

    public static class Episode {
        public String vid;
        public String title;
    }

    public static class Live {
        public String pid;
        public String title;
        public String description;
        public String startTime;
        public String endTime;
        /** As the live page reads it (2: on air). */
        public int status;
    }

    public static class Message {
        public String id;
        public String title;
        public String content;
        /** Seconds since 1970. */
        public long time;
    }

    public static ContentData read(InputStream in) throws IOException {
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ContentData.class);
    }

    /** The data file shipped beside this class. */
    public static ContentData bundled() throws IOException {
        try (InputStream in = ContentData.class.getResourceAsStream("content.json")) {
            return read(in);
        }
    }

    public Channel channel(String id) {
        for (Channel channel : channels) {
            if (channel.id.equals(id)) {
                return channel;
            }
        }
        return null;
    }

    public Cover cover(String id) {
        for (Cover cover : covers) {
            if (cover.id.equals(id)) {
                return cover;
            }
        }
        return null;
    }

    public Live live(String pid) {
        for (Live live : lives) {
            if (live.pid.equals(pid)) {
                return live;
            }
        }
        return null;
    }
}
