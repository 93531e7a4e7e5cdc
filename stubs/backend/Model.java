// Stand-in for the app's backend (the REST server behind interactor/*RestApi): the records it keeps
// in memory. Times are epoch milliseconds; the JSON views in Store turn them into the wire format.
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {

    private Model() {
    }

    static final class User {
        long id;
        String regtype;                 // M (phone), W, Q, X (OAuth)
        String tel, oauthid, password, deviceid;
        String nickname, name, img, cover, desc, edu, address, email;
        String gender = "U";
        String birthdate;               // yyyy-MM-dd
        int location, hometown;
        int exp, credits;
        boolean banned;
        long maingang;
        final Map<Long, Character> roles = new LinkedHashMap<>();      // bang id -> role letter
        final Set<Long> followGangs = new LinkedHashSet<>();
        final Map<Long, Long> following = new LinkedHashMap<>();       // user id -> since
        String lastCheckin;             // yyyy-MM-dd of the last check-in
        long joined;
    }

    static final class Bang {
        long id;
        String name, desc, img, createdate;
        long upd;
        boolean pvt, banned;
    }

    static final class Option {
        long id;
        int index;                      // 1-based, as the app counts
        String text;
    }

    static final class Topic {
        long id, gang, user;
        String type;                    // N, H, V
        String subject, desc, pic, logopath;
        int npic;
        long cdate, upd;
        boolean anonymous, invisible, top, digest, banned, deleted;
        String readPermission = "A";    // A all, F listed friends only
        final List<Long> friends = new ArrayList<>();
        final List<Option> options = new ArrayList<>();
        final Set<Long> followers = new LinkedHashSet<>();
        // help topics ("H")
        long helpId;
        int reward;
        boolean closed;
        long chosenPost;
    }

    static final class Post {
        long id, topic, gang, user;
        String type;                    // null/"P" topic post, "B" blog, "E" activity
        String subject, text, pic;
        int npic;
        long pdate, mdate, upd;
        boolean top, digest, banned, deleted;
        final Set<Long> likes = new LinkedHashSet<>();
        final Set<Long> marks = new LinkedHashSet<>();
        Activity act;
    }

    static final class Activity {
        long id;
        String address;
        long date, start, end, deadline;    // 0 = not set
        int limit, city;
        double longitude, latitude;
        boolean needname, needtel, needposition, needcompany;
        final Map<Long, Enrol> enrols = new LinkedHashMap<>();       // user id -> form
    }

    static final class Enrol {
        long user;
        String name, tel, position, company;
        long date;
    }

    static final class Reply {
        long id, post, user;
        String text;
        long rdate, mdate;
        boolean deleted;
    }

    static final class Vote {
        long id, topic, user;
        int index;
        String text;
        long date;
    }

    static final class Report {
        String kind;                    // topic or post
        long item, user;
        String reason;
        long date;
    }

    static final class Ad {
        long id, gang, item;
        String pic, text, type, url;
    }

    static final class Special {
        long id, gang;
        String subject, text, picpath, coverpath;
        final List<Object[]> items = new ArrayList<>();              // {type, item id}
    }

    static final class Proposal {
        long id;
        String name;
        long date;
        final Set<String> voters = new HashSet<>();
        final List<String[]> contacts = new ArrayList<>();           // {email, tel}
    }

    static final class Version {
        String version, desc, url;
        int vercode, expver, size;
        long updtime;
    }
}
