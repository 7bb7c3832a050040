// Stand-in for the app's own API server (see ApiServer): the methods of the money area, answered from the state
// this class keeps (data file: money.json): each user's reward money (yuan, kept apart from the live area's token
// balance, which stays in the stored users under "tokens"), payment password, payout account, the rewards given
// (an order the app's payment never pays stays unpaid: status 0), withdrawals, earnings and token records, the live
// VIP products on sale and their orders (unpaid as the rewards: no one becomes VIP by buying).
// The payment password comes encrypted with this server's RSA key after a nonce it gave out; the key's public half
// is the app's setting meltavex.reward_key. Payment itself is never made here: no money is added by paying.
// The upload queue's link shares and forwards are kept by the publish-photo area (PhotoApi), its other shares by the
// feed (FeedApi.addShare), asked here.
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

class MoneyApi implements ApiServer.Area {

    /** error_code the password screens and the withdrawal read as "wrong payment password". */
    static final int WRONG_PASSWORD = 2100;
    static final int TOO_LITTLE_BALANCE = 2101;
    static final long DAY = 24 * 3600 * 1000L;

    private final ApiServer server;
    private final JSONObject data;
    private final KeyPair key;
    private final Map<Long, BigDecimal> money = new HashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<Long, JSONObject> alipay = new HashMap<>();
    private final Map<String, Long> nonces = new HashMap<>();      // nonce -> the user it was given to
    private final Map<String, Long> secrets = new HashMap<>();     // secret of a verified password -> user
    private final List<JSONObject> rewards = new ArrayList<>();
    private final List<JSONObject> withdrawals = new ArrayList<>();
    private final List<JSONObject> vipOrders = new ArrayList<>();  // live VIP orders, never paid
    private final Map<Long, Integer> lovestGift = new HashMap<>();
    private final Map<Long, String> rpDay = new HashMap<>();        // the day of the user's last rewarded post
    private final Map<Long, Integer> rp = new HashMap<>();
    private final long startedAt = System.currentTimeMillis();

    MoneyApi(ApiServer server) {
        this.server = server;
        data = ApiServer.data("money.json");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            key = generator.generateKeyPair();
            System.setProperty("meltavex.reward_key", java.util.Base64.getEncoder().encodeToString(key.getPublic().getEncoded()));
            JSONObject balances = data.getJSONObject("reward_balances");
            for (Iterator<String> it = balances.keys(); it.hasNext();) {
                String id = it.next();
                money.put(Long.parseLong(id), new BigDecimal(balances.getString(id)));
            }
            JSONObject pw = data.getJSONObject("pay_passwords");
            for (Iterator<String> it = pw.keys(); it.hasNext();) {
                String id = it.next();
                passwords.put(Long.parseLong(id), pw.getString(id));
            }
            JSONObject accounts = data.getJSONObject("alipay");
            for (Iterator<String> it = accounts.keys(); it.hasNext();) {
                String id = it.next();
                alipay.put(Long.parseLong(id), accounts.getJSONObject(id));
            }
            JSONArray given = data.getJSONArray("rewards");
            for (int i = 0; i < given.length(); i++) {
                JSONObject r = given.getJSONObject(i);
                reward(r.getLong("from"), r.getLong("to"), r.getLong("resource_id"), r.getInt("resource_type"),
                        r.getString("amount"), r.getString("content"), 1, "支付宝", ago(r)).remove("identifier");
            }
        } catch (Exception e) {
            throw new IllegalStateException("money.json", e);
        }
    }

    private long ago(JSONObject item) {
        return startedAt - item.optLong("days_ago") * DAY;
    }

    @Override
    public synchronized Object answer(String method, Map<String, String> p, long uid) throws JSONException {
        switch (method) {
            case "reward.getRewardAccount":
            case "reward.getRewardAccountInfo":
                return new JSONObject().put("rewardAccount", account(uid));
            case "token.getTokensAccount":
                return new JSONObject().put("TokensAccountResponse", new JSONObject()
                        .put("tokensAmount", server.user(uid).optLong("tokens") + ".00"));
            case "reward.getRewardNonce":
            case "reward.getRewardIdentifier":
            case "client.requestNonce":
                String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                nonces.put(nonce, uid);
                return new JSONObject().put("nonce", nonce).put("identifier", "rw" + server.newId());
            case "payment.setPaymentPassword":
                return setPassword(uid, p.get("text"), passwords.containsKey(uid) ? "" : null);
            case "payment.resetPaymentPassword":
                return setPassword(uid, p.get("text"), p.get("secret"));
            case "pay.verifyPayPassword":
                JSONObject wrong = checkPassword(uid, p.get("text"));
                if (wrong != null) {
                    return wrong;
                }
                String secret = UUID.randomUUID().toString().replace("-", "");
                secrets.put(secret, uid);
                return new JSONObject().put("secret", secret);
            case "reward.rewardWithdraw":
                return withdraw(uid, p);
            case "withdraw.getWithdrawMinCount":
                return new JSONObject().put("count", data.getInt("min_withdraw"));
            case "withdraw.getWithdrawList":
                return withdrawList(uid, num(p, "offset", 0), num(p, "page_size", 20));
            case "pay.createPayReward":
                return createReward(uid, p);
            case "reward.getRewardResult":
                return rewardResult(p.get("todo_id"));
            case "reward.getRewardInfoList":
                return rewardList(uid, false, num(p, "offset", 0), num(p, "page_size", 20));
            case "reward.getRewardList":
                return rewardList(uid, true, num(p, "offset", 0), num(p, "type", 20));
            case "ugc.getUGCRewardList":
                return ugcRewards(num(p, "resource_id", 0), num(p, "offset", 0), num(p, "page_size", 20));
            case "consume.getConsumeRecordList":
                return consumeList(uid, num(p, "consume_offset", 0));
            case "client.getEarningCount":
                return earningCount(uid);
            case "client.getEarningList":
                return earnings(uid, num(p, "offset", 0));
            case "client.getLikeEarningsList":
                return earnings(uid, num(p, "earning_offset", 0));
            case "activity.getActivityEarningList":
                return activityRewards(uid, num(p, "offset", 0));
            case "client.getCommonActivityRewardList":
                return activityRewards(uid, num(p, "activity_offset", 0));
            case "client.getRecallRewardDetail":
            case "hongbao.getHongbaoDetail":
            case "token.getTokensStarRewardDetail":
                return activityDetail(method, uid, p.get("remark"));
            case "client.getTokenChangeList":
                return tokenChanges(uid, "1".equals(p.get("text")) ? 1 : 2, num(p, "offset", 0), num(p, "page_size", 20));
            case "gift.getGiftStat":
                return giftStat(uid);
            case "gift.getGiftSenderList":
                return giftSenders(uid, num(p, "offset", 0));
            case "client.setLovestGift":
                return setLovestGift(uid, (int) num(p, "gift_id", 0));
            case "code.getVerifyCode": // the phone-binding code, sent as the account area sends it
                Map<String, String> asked = new HashMap<>(p);
                asked.put("phone_number", p.get("mobile_num"));
                Object sent = server.area(AccountApi.class).answer("mobile.verifyMobileBind", asked, uid);
                return sent instanceof JSONObject && ((JSONObject) sent).has("error_code") ? sent : new JSONObject().put("result", 1);
            case "mobile.bindNewMobile":
                return bindPhone(uid, p.get("phone_number"), p.get("verify_code"));

            // the upload queue's sends that the publish-photo area keeps (its shares and statuses, which the feed lists)
            case "link.createPublishLinkRequest": {
                Map<String, String> link = new HashMap<>();
                link.put("title", p.get("title"));
                link.put("url", p.get("url"));
                link.put("img_pic", p.get("image_url"));
                link.put("description", p.get("comment"));
                return server.area(PhotoApi.class).answer("share.submitPhotoDefault", link, uid);
            }
            case "forward.createForwardStatusRequest": { // the forward is the user's status, the forwarded one its shared text
                Map<String, String> status = new HashMap<>();
                status.put("comment", p.get("comment"));
                status.put("share_text", server.area(FeedApi.class).statusText(num(p, "owner_id", 0), num(p, "source_id", 0)));
                if (status.get("share_text") == null) {
                    return ApiServer.error(200, "the status to forward is gone");
                }
                JSONObject made = (JSONObject) server.area(PhotoApi.class).answer("status.createSetStatusRequest", status, uid);
                if (made.has("id")) { // the feed shows the forwarded status, its owner and text, under the user's words
                    server.area(FeedApi.class).forwards(made.getLong("id"), p.get("comment"), num(p, "owner_id", 0), num(p, "source_id", 0), status.get("share_text"));
                }
                return made;
            }
            case "client.createSharePublishRequest": // page_id: the kind shared (client.getShare's); user_id its id, a name card's model_id
                long kind = num(p, "page_id", 0);
                return server.area(FeedApi.class).addShare(uid, (int) kind, num(p, kind == 157 ? "model_id" : "user_id", 0), p.get("url"));
            case "product.getProductList": // the live VIP products on sale of that type (money.json "vip_products")
                return vipProducts(num(p, "type", 0), num(p, "type2", 0));
            case "vip.createVipOrder": // an order for a product, kept unpaid: the app's payment never pays it here
                return vipOrder(uid, num(p, "id", 0), num(p, "pay_type", 0));
            case "vip.checkVipOrder": // after a payment: the order stays unpaid, as none is made here
                for (JSONObject order : vipOrders) {
                    if (order.getLong("vipOrderId") == num(p, "vip_order_id", 0) && order.getString("ticket").equals(p.get("ticket"))) {
                        return ApiServer.error(1, "the order is not paid");
                    }
                }
                return ApiServer.error(1, "no such order");
            case "client.addRp": // the day's first post earns a point of character (rp)
                String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                boolean first = !today.equals(rpDay.put(uid, today));
                rp.put(uid, (rp.containsKey(uid) ? rp.get(uid) : 0) + (first ? 1 : 0));
                return new JSONObject().put("rp", first ? 1 : 0).put("rp_count", rp.get(uid));
            default:
                return null;
        }
    }

    private static long num(Map<String, String> p, String key, long otherwise) {
        String v = p.get(key);
        return v == null || !v.matches("-?\\d+") ? otherwise : Long.parseLong(v);
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private BigDecimal money(long uid) {
        return money.containsKey(uid) ? money.get(uid) : BigDecimal.ZERO;
    }

    private static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at));
    }

    private JSONObject account(long uid) throws JSONException {
        JSONObject me = server.user(uid);
        JSONArray payout = new JSONArray();
        if (alipay.containsKey(uid)) {
            payout.put(alipay.get(uid));
        }
        return new JSONObject().put("rewardCount", yuan(money(uid)))
                .put("bindPhoneNumber", me.has("mobile") ? 1 : 0).put("phoneNumber", me.optString("mobile"))
                .put("setPaymentPassword", passwords.containsKey(uid) ? 1 : 0).put("alipayInfoList", payout);
    }

    // ---- the payment password ----

    /** The password the app sent: RSA with this server's key over a nonce this server gave the user, then the digits. */
    private String read(long uid, String sent) {
        if (sent == null) {
            return null;
        }
        try {
            byte[] blocks = java.util.Base64.getMimeDecoder().decode(sent);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i + 128 <= blocks.length; i += 128) {
                out.write(cipher.doFinal(blocks, i, 128));
            }
            String text = new String(out.toByteArray(), "UTF-8");
            if (text.length() < 16 || !Long.valueOf(uid).equals(nonces.remove(text.substring(0, 16)))) {
                return null;
            }
            return text.substring(16);
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject checkPassword(long uid, String sent) {
        if (!passwords.containsKey(uid)) {
            return ApiServer.error(2102, "请先设置支付密码");
        }
        String given = read(uid, sent);
        return given != null && given.equals(passwords.get(uid)) ? null : ApiServer.error(WRONG_PASSWORD, "支付密码错误，请重新输入");
    }

    /** A new password; one already set is changed only with the secret its verification gave (secret ""/other: refused). */
    private JSONObject setPassword(long uid, String sent, String secret) throws JSONException {
        if (secret != null && !Long.valueOf(uid).equals(secrets.remove(secret))) {
            return ApiServer.error(2104, "请先验证原支付密码");
        }
        String password = read(uid, sent);
        if (password == null || !password.matches("\\d{6}")) {
            return ApiServer.error(2105, "支付密码为6位数字");
        }
        passwords.put(uid, password);
        return ApiServer.done();
    }

    // ---- withdrawals ----

    private JSONObject withdraw(long uid, Map<String, String> p) throws JSONException {
        JSONObject wrong = checkPassword(uid, p.get("text"));
        if (wrong != null) {
            return wrong;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amount_input"));
        } catch (RuntimeException e) {
            return ApiServer.error(1, "请填写提现金额");
        }
        if (amount.signum() <= 0 || amount.compareTo(money(uid)) > 0) {
            return ApiServer.error(TOO_LITTLE_BALANCE, "账户余额不足");
        }
        if (amount.compareTo(BigDecimal.valueOf(data.getInt("min_withdraw"))) < 0) {
            return ApiServer.error(1, "最低提现金额为" + data.getInt("min_withdraw") + "元");
        }
        JSONObject account = new JSONObject().put("alipayAccount", p.get("alipay_account")).put("alipayName", p.get("alipay_name"));
        if (account.optString("alipayAccount").isEmpty() || account.optString("alipayName").isEmpty()) {
            return ApiServer.error(1, "请添加支付宝账号");
        }
        money.put(uid, money(uid).subtract(amount));
        alipay.put(uid, account);
        JSONObject w = new JSONObject().put("user", uid).put("count", yuan(amount)).put("orderNo", "TX" + server.newId())
                .put("createTime", System.currentTimeMillis()).put("alipayInfo", account).put("status", 1);
        withdrawals.add(0, w);
        return new JSONObject().put("withdraw", w).put("status", 1).put("error_msg", "");
    }

    private JSONObject withdrawList(long uid, long offset, long size) throws JSONException {
        JSONArray list = new JSONArray();
        int count = 0;
        for (JSONObject w : withdrawals) {
            if (w.getLong("user") == uid && count++ >= offset && list.length() < size) {
                list.put(w);
            }
        }
        return new JSONObject().put("count", count).put("rewardList", list);
    }

    // ---- rewards ----

    private JSONObject reward(long from, long to, long resource, int type, String amount, String content, int status,
                              String payMode, long at) throws JSONException {
        JSONObject r = new JSONObject().put("id", server.newId()).put("fromUserId", from).put("toUserId", to)
                .put("fromUserName", server.user(from).getString("name")).put("toUserName", server.user(to).getString("name"))
                .put("resourceId", resource).put("resourceType", type).put("rewardCount", amount).put("content", content)
                .put("status", status).put("orderNo", "DS" + server.newId()).put("createTime", at).put("payMode", payMode);
        rewards.add(0, r);
        return r;
    }

    // ---- live VIP products and their orders ----

    private JSONObject vipProducts(long type, long type2) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray products = data.getJSONArray("vip_products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getLong("type") == type && product.getLong("type2") == type2) {
                list.put(product);
            }
        }
        return new JSONObject().put("livevipProductList", list);
    }

    /** A VIP order: kept unpaid (status 0) with its ticket, which the payment would hand back; nothing is paid here. */
    private JSONObject vipOrder(long uid, long productId, long payType) throws JSONException {
        JSONArray products = data.getJSONArray("vip_products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getLong("id") == productId) {
                JSONObject order = new JSONObject().put("vipOrderId", server.newId()).put("user", uid).put("product", productId)
                        .put("payType", payType).put("status", 0).put("ticket", UUID.randomUUID().toString().replace("-", ""));
                vipOrders.add(order);
                return new JSONObject().put("vipOrderId", order.getLong("vipOrderId")).put("rrPayProductId", productId)
                        .put("productCount", 1).put("extra", "VIP" + order.getLong("vipOrderId")).put("ticket", order.getString("ticket"));
            }
        }
        return ApiServer.error(1, "no such product");
    }

    /** The reward order the dialog asks for: kept unpaid (status 0) until a payment that never comes here. */
    private JSONObject createReward(long uid, Map<String, String> p) throws JSONException {
        long to = num(p, "user_id", 0);
        String amount = p.get("user_name"); // the dialog hands the amount on in this place
        if (server.user(to) == null || to == uid || amount == null || !amount.matches("\\d+(\\.\\d{1,2})?")
                || read(uid, p.get("password")) == null) {
            return ApiServer.error(1, "打赏失败，请重试");
        }
        JSONObject r = reward(uid, to, num(p, "resource_id", 0), (int) num(p, "resource_type", 0), amount,
                p.get("content") == null ? "" : p.get("content"), 0, "2".equals(p.get("pay_way")) ? "微信" : "支付宝",
                System.currentTimeMillis());
        r.put("identifier", p.get("identifier"));
        long cents = new BigDecimal(amount).movePointRight(2).longValue();
        return new JSONObject().put("payReward", new JSONObject().put("productId", r.getLong("id")).put("amount", cents)
                .put("extra", r.getString("orderNo")).put("ticket", p.get("identifier")));
    }

    private JSONObject rewardResult(String identifier) throws JSONException {
        for (JSONObject r : rewards) {
            if (identifier != null && identifier.equals(r.optString("identifier"))) {
                return new JSONObject().put("status", r.getInt("status")).put("rewardInfo", r);
            }
        }
        return ApiServer.error(1, "no such reward");
    }

    /** The rewards the user gave or got (or only those got and paid: the profit list). */
    private JSONObject rewardList(long uid, boolean gotOnly, long offset, long size) throws JSONException {
        JSONArray list = new JSONArray();
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject r : rewards) {
            boolean got = r.getLong("toUserId") == uid && r.getInt("status") == 1;
            if (gotOnly ? got : r.getLong("fromUserId") == uid || r.getLong("toUserId") == uid) {
                total = got ? total.add(new BigDecimal(r.getString("rewardCount"))) : total;
                if (count++ >= offset && list.length() < size) {
                    list.put(r);
                }
            }
        }
        return new JSONObject().put("count", count).put("rewardTotalCount", yuan(total)).put("rewardInfoList", list);
    }

    /** Who rewarded a piece of content (paid rewards only). */
    private JSONObject ugcRewards(long resource, long offset, long size) throws JSONException {
        JSONArray list = new JSONArray();
        int count = 0;
        for (JSONObject r : rewards) {
            if (r.getLong("resourceId") == resource && r.getInt("status") == 1 && count++ >= offset && list.length() < size) {
                JSONObject from = server.user(r.getLong("fromUserId"));
                list.put(new JSONObject().put("fromUserId", from.getLong("id")).put("fromUserName", from.getString("name"))
                        .put("fromUserUrls", new JSONObject().put("head_url", from.optString("head_url")))
                        .put("rewardAmount", r.getString("rewardCount")));
            }
        }
        return new JSONObject().put("count", count).put("ugcRewardRecord", list);
    }

    /** What the user spent on rewards. */
    private JSONObject consumeList(long uid, long offset) throws JSONException {
        JSONArray list = new JSONArray();
        int count = 0;
        for (JSONObject r : rewards) {
            if (r.getLong("fromUserId") == uid && count++ >= offset && list.length() < 20) {
                list.put(new JSONObject().put("reward_count", r.getString("rewardCount")).put("create_time", r.getLong("createTime"))
                        .put("type", 1).put("description", "打赏 " + r.getString("toUserName")).put("orderNo", r.getString("orderNo"))
                        .put("status", r.getInt("status")).put("payMode", r.getString("payMode")));
            }
        }
        return new JSONObject().put("total", count).put("consume_list", list);
    }

    // ---- earnings ----

    private List<JSONObject> mine(String list, long uid) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("user") == uid) {
                items.add(all.getJSONObject(i));
            }
        }
        return items;
    }

    private JSONObject earningCount(long uid) throws JSONException {
        BigDecimal today = BigDecimal.ZERO;
        for (JSONObject e : mine("like_earnings", uid)) {
            today = e.optLong("days_ago") == 0 ? today.add(new BigDecimal(e.getString("count"))) : today;
        }
        return new JSONObject().put("earning_count", today.setScale(4, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    private JSONObject earnings(long uid, long offset) throws JSONException {
        JSONArray list = new JSONArray();
        List<JSONObject> items = mine("like_earnings", uid);
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            JSONObject e = items.get(i);
            total = total.add(new BigDecimal(e.getString("count")));
            if (i >= offset && list.length() < 20) {
                list.put(new JSONObject().put("earning_count", e.getString("count"))
                        .put("earning_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(ago(e))))
                        .put("like_earnings_order", "RQ" + (startedAt / 1000 - i)));
            }
        }
        return new JSONObject().put("total", items.size()).put("earnings_total_count", total.toPlainString())
                .put("earnings_list", list);
    }

    private JSONObject activityItem(JSONObject a, int i) throws JSONException {
        return new JSONObject().put("reward_count", a.getString("count")).put("create_time", ago(a)).put("type", a.getInt("type"))
                .put("identifier", "HD" + a.getInt("type") + "-" + i).put("orderNo", "HD" + (startedAt / 1000 + i))
                .put("description", a.getString("description"));
    }

    private JSONObject activityRewards(long uid, long offset) throws JSONException {
        JSONArray list = new JSONArray();
        List<JSONObject> items = mine("activity_rewards", uid);
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            total = total.add(new BigDecimal(items.get(i).getString("count")));
            if (i >= offset && list.length() < 20) {
                list.put(activityItem(items.get(i), i));
            }
        }
        return new JSONObject().put("total", items.size()).put("total_reward_count", yuan(total)).put("huodong_list", list);
    }

    /** One activity reward by the identifier its list gave, in the form each of the three detail methods answers. */
    private JSONObject activityDetail(String method, long uid, String remark) throws JSONException {
        List<JSONObject> items = mine("activity_rewards", uid);
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = activityItem(items.get(i), i);
            if (!item.getString("identifier").equals(remark)) {
                continue;
            }
            long from = items.get(i).optLong("from");
            if ("client.getRecallRewardDetail".equals(method)) {
                return new JSONObject().put("recallRewardDetail", new JSONObject().put("rewardCount", item.getString("reward_count"))
                        .put("orderNo", item.getString("orderNo")).put("fromUserId", from).put("toUserId", uid)
                        .put("createTime", item.getLong("create_time")));
            }
            JSONObject detail = new JSONObject().put("reward_count", item.getString("reward_count"))
                    .put("earnings_count", item.getString("reward_count")).put("status", 1).put("order", item.getString("orderNo"))
                    .put("fromUserId", from).put("toUserId", uid).put("create_time", item.getLong("create_time"));
            return new JSONObject().put("hongbao.getHongbaoDetail".equals(method) ? "hongBaoRewardDetail" : "tokensStarRewardDetail", detail);
        }
        return ApiServer.error(1, "no such record");
    }

    // ---- tokens ----

    /** The token recharges (kind 1) or spendings (kind 2) of the user. */
    private JSONObject tokenChanges(long uid, int kind, long offset, long size) throws JSONException {
        JSONArray list = new JSONArray();
        int count = 0;
        for (JSONObject t : mine("token_changes", uid)) {
            if (t.getInt("kind") != kind || count++ < offset || list.length() >= size) {
                continue;
            }
            JSONObject to = server.user(t.optLong("to"));
            list.put(new JSONObject().put("bizDesc", t.getString("desc")).put("tokenAmountStr", (kind == 1 ? "+" : "-") + t.getLong("tokens"))
                    .put("transTime", time(ago(t))).put("transId", "T" + (startedAt / 1000 + count)).put("transStatus", "成功")
                    .put("payAmount", t.optString("pay")).put("payType", t.optString("pay_type"))
                    .put("toUserId", t.optLong("to")).put("toUserName", to == null ? "" : to.getString("name")));
        }
        return new JSONObject().put("total", count).put("infoList", list);
    }

    // ---- gifts the user received (the live area's records) ----

    private JSONObject live(String method, String key, long value) throws JSONException {
        Map<String, String> p = new HashMap<>();
        p.put(key, String.valueOf(value));
        p.put("limit", "100");
        return (JSONObject) server.area(LiveApi.class).answer(method, p, value);
    }

    private JSONObject giftStat(long uid) throws JSONException {
        JSONArray kinds = live("gift.getGiftRankList", "player_id", uid).getJSONArray("giftList");
        JSONArray list = new JSONArray();
        JSONObject favourite = null;
        for (int i = 0; i < kinds.length(); i++) {
            JSONObject k = kinds.getJSONObject(i);
            list.put(new JSONObject().put("giftId", k.getLong("giftId")).put("receviedCount", k.getLong("count"))
                    .put("giftName", k.getString("giftName")).put("picUrl", ""));
            if (favourite == null || lovestGift.containsKey(uid) && lovestGift.get(uid) == k.getLong("giftId")) {
                favourite = k;
            }
        }
        long stars = 0;
        JSONArray senders = live("gift.getGiftSendUidRank", "user_id", uid).getJSONArray("recordList");
        for (int i = 0; i < senders.length(); i++) {
            stars += senders.getJSONObject(i).getLong("giftStars");
        }
        JSONObject answer = new JSONObject().put("totalStar", stars).put("giftReceviedStatList", list)
                .put("lovestGiftSetTime", lovestGift.containsKey(uid) ? startedAt : 0);
        if (favourite != null) {
            answer.put("lovestGiftName", favourite.getString("giftName")).put("lovestGiftCount", favourite.getLong("count"))
                    .put("lovestGiftUrl", "");
        }
        return answer;
    }

    private JSONObject giftSenders(long uid, long offset) throws JSONException {
        JSONArray senders = live("gift.getGiftSendUidRank", "user_id", uid).getJSONArray("recordList");
        JSONArray list = new JSONArray();
        for (int i = (int) offset; i < senders.length(); i++) {
            JSONObject from = server.user(senders.getJSONObject(i).getLong("userId"));
            long stars = senders.getJSONObject(i).getLong("giftStars");
            list.put(new JSONObject().put("formUserName", from.getString("name")).put("fromUserId", from.getLong("id"))
                    .put("fromUserImgUrl", new JSONObject().put("large_url", from.optString("head_url")))
                    .put("giftCount", "1").put("star", stars).put("giftTotalPrice", String.valueOf(stars)).put("giftType", 0));
        }
        return new JSONObject().put("giftList", list);
    }

    private JSONObject setLovestGift(long uid, int giftId) throws JSONException {
        JSONArray kinds = live("gift.getGiftRankList", "player_id", uid).getJSONArray("giftList");
        for (int i = 0; i < kinds.length(); i++) {
            JSONObject k = kinds.getJSONObject(i);
            if (k.getLong("giftId") == giftId) {
                lovestGift.put(uid, giftId);
                return new JSONObject().put("result", 1).put("giftPicUrl", "").put("giftName", k.getString("giftName"))
                        .put("giftCount", k.getLong("count"));
            }
        }
        return ApiServer.error(1, "no such gift received");
    }

    // ---- the phone the reward account is bound to (the account area's "mobile" of the user) ----

    private JSONObject bindPhone(long uid, String phone, String code) throws JSONException {
        String sent = phone == null ? null : server.area(AccountApi.class).sentCode(phone);
        if (sent == null || !sent.equals(code)) {
            return new JSONObject().put("result", 0).put("msg", "验证码错误");
        }
        for (JSONObject user : server.users()) {
            if (phone.equals(user.optString("mobile")) && user.getLong("id") != uid) {
                return new JSONObject().put("result", 0).put("msg", "该手机号已绑定其他账号");
            }
        }
        server.user(uid).put("mobile", phone);
        return ApiServer.done();
    }
}
