// Stand-in for the app's backend: the small data set a fresh server starts with. The bangs that
// registration offers (entry/RegisterStep0Fragment: 1 HR帮, 2 财税帮), one admin (role "P" in both,
// so top/digest can be used), a topic of each kind, a blog and an activity per bang, the ads and
// official specials of the discover page, and a few new-bang proposals.
package backend;

import backend.Model.Activity;
import backend.Model.Ad;
import backend.Model.Post;
import backend.Model.Special;
import backend.Model.Topic;
import backend.Model.User;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class Seed {

    static final String ADMIN_TEL = "19900000000";
    static final String ADMIN_PASSWORD = "admin123";

    private static final long DAY = 24L * 3600 * 1000;

    private Seed() {
    }

    static void fill(Store s) {
        s.addBang(1, "HR帮", "人力资源从业者的交流社区", "2015-01-01");
        s.addBang(2, "财税帮", "财务与税务从业者的交流社区", "2015-01-01");

        User admin = s.addUser("M", ADMIN_TEL, null, ADMIN_PASSWORD, "帮主", 1, 'P');
        admin.roles.put(2L, 'P');
        admin.followGangs.add(2L);

        bang(s, admin, 1, "HR", 110100, new String[]{"绩效考核怎么做才公平？", "试用期员工离职需要提前几天通知？",
                "你们公司的年终奖一般发几个月？", "一个HR的十年", "HR沙龙：招聘面试技巧分享"});
        bang(s, admin, 2, "财税", 310100, new String[]{"营改增之后账务怎么处理？", "小规模纳税人能开专票吗？",
                "你们每月结账要花几天？", "会计人的职业规划", "财税沙龙：个税汇算清缴实务"});

        for (String name : new String[]{"法务帮", "IT帮", "销售帮", "市场帮", "教师帮"}) {
            s.addProposal(name);
        }
        byte[] picture = placeholder();
        for (Ad a : s.ads.values()) {
            s.putFile(a.pic, picture);
        }
        for (Special sp : s.specials.values()) {
            s.putFile(sp.picpath, picture);
            s.putFile(sp.coverpath, picture);
        }
    }

    /** A plain 64x64 JPEG for the seeded pictures (empty when imaging is unavailable). */
    private static byte[] placeholder() {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x3F, 0x9F, 0xD8));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Throwable e) {
            return new byte[0];
        }
    }

    /** Topic ids per bang: N, H, V in that order; post ids: a welcome post, the blog, the activity. */
    private static void bang(Store s, User admin, long gang, String field, int city, String[] subjects) {
        String bangName = s.bangs.get(gang).name;
        Topic normal = s.addTopic(admin, gang, "N", subjects[0], "欢迎在" + bangName + "交流" + field + "工作中的经验和问题。");
        Topic help = s.addTopic(admin, gang, "H", subjects[1], "请有经验的同行指点一下。");
        help.reward = 10;
        Topic poll = s.addTopic(admin, gang, "V", subjects[2], "匿名投票，看看大家的情况。");
        s.addOption(poll, "没有");
        s.addOption(poll, "一个月");
        s.addOption(poll, "两到三个月");
        s.addOption(poll, "更多");
        normal.top = true;
        normal.digest = true;

        Post welcome = s.addPost(admin, gang, normal.id, null, null, "欢迎新朋友，先做个自我介绍吧！");
        normal.upd = welcome.pdate;
        Post blog = s.addPost(admin, gang, 0, "B", subjects[3], "从业多年，记录一些心得体会，与大家分享。");
        Post act = s.addPost(admin, gang, 0, "E", subjects[4], "欢迎报名参加线下交流活动。");
        long start = Store.now() + 7 * DAY;
        Activity a = s.newActivity(act, start, start + 3 * 3600 * 1000L, start - DAY);
        a.city = city;
        a.address = city == 110100 ? "北京市朝阳区建国路88号" : "上海市浦东新区世纪大道100号";
        a.limit = 50;
        a.needname = true;
        a.needtel = true;

        ad(s, gang, "N", normal.id, null, bangName + "新人报到");
        ad(s, gang, "B", blog.id, null, blog.subject);
        ad(s, gang, "E", act.id, null, act.subject);
        ad(s, gang, "U", 0, "http://example.com/" + (gang == 1 ? "hr" : "tax"), "了解更多");

        Special sp = new Special();
        sp.id = s.next("special");
        sp.gang = gang;
        sp.subject = bangName + "新人必读";
        sp.text = "精选话题、求助、投票和博客，帮你快速了解" + bangName + "。";
        sp.picpath = "/media/special_" + sp.id + ".jpg";
        sp.coverpath = "/media/special_cover_" + sp.id + ".jpg";
        sp.items.add(new Object[]{"N", normal.id});
        sp.items.add(new Object[]{"H", help.id});
        sp.items.add(new Object[]{"V", poll.id});
        sp.items.add(new Object[]{"B", blog.id});
        s.specials.put(sp.id, sp);
    }

    private static void ad(Store s, long gang, String type, long item, String url, String text) {
        Ad a = new Ad();
        a.id = s.next("ad");
        a.gang = gang;
        a.type = type;
        a.item = item;
        a.url = url;
        a.text = text;
        a.pic = "/media/ad_" + a.id + ".jpg";
        s.ads.put(a.id, a);
    }
}
