// Stand-in for the VIP centre and the H5 pay centre (prices, channel, device token, orders, transaction query), which can't be had: served by NotesServer on 127.0.0.1; billing answers unpaid.
package notes.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The VIP-centre and pay-centre paths, at the same base URL as the notes server
 * ({@code ServerConfig.url()}); answers are JSON {Code, Msg, Data}.
 * <pre>
 *   POST pay/getprices                     appVersion, pkgname   Data = [{goodsId, goodsName, money}]
 *   GET  user/GetChannalByPkg              pkgName               Data = "official"
 *   POST vip/GetVIP_PermanentDetailByPkgName pkgName             Data = {goodsName, money}
 *   POST pay/wxvippay, pay/AliVIPPay       goodsId, pkgname, goodsName, token, money
 *                                                                Code 1, Msg "未支付", Data = {payNo, paid=false}
 *   POST user/DeviceRegist                 PkgName, DeviceId     Data = {Token}
 *   POST pay/WXVIPPayOut, pay/AliWapVIPPayOut token, goodsName, goodsId, pkgname, remark, money, tradetype
 *                                                                Data = {PayNo, PayUrl}
 *   POST pay/QueryTran?transno=            Data = {TransNo, Paid=false}
 * </pre>
 * Every order is kept ({@link #orders()}) and none is ever paid.
 */
public final class PayCenter {

    private final List<JsonObject> orders = new ArrayList<>();
    private String baseUrl = "";

    void setBaseUrl(String base) {
        baseUrl = base;
    }

    /** Copies of the orders asked for, in order, each with its form parameters and PayNo. */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            list.add(o.deepCopy());
        }
        return list;
    }

    /** The answer for a VIP or pay path, or null when the path is not one of them. */
    synchronized JsonObject answer(String path, NotesRequest r) {
        switch (path) {
            case "pay/getprices":
                JsonArray goods = new JsonArray();
                goods.add(goods("vip_month", "月度会员", 15));
                goods.add(goods("vip_year", "年度会员", 88));
                goods.add(goods("vip_life", "终身会员", 168));
                return answer(200, "成功", goods);
            case "user/getchannalbypkg":
                JsonObject channel = answer(200, "成功", null);
                channel.addProperty("Data", "official");
                return channel;
            case "vip/getvip_permanentdetailbypkgname":
                return answer(200, "成功", goods("vip_life", "终身会员", 168));
            case "pay/wxvippay":
            case "pay/alivippay":
                JsonObject order = order(path, r);
                JsonObject unpaid = new JsonObject();
                unpaid.addProperty("payNo", order.get("PayNo").getAsString());
                unpaid.addProperty("paid", false);
                return answer(1, "未支付", unpaid);
            case "user/deviceregist":
                JsonObject token = new JsonObject();
                token.addProperty("Token", "device-" + r.param("DeviceId"));
                return answer(200, "成功", token);
            case "pay/wxvippayout":
            case "pay/aliwapvippayout":
                JsonObject h5 = order(path, r);
                JsonObject link = new JsonObject();
                link.addProperty("PayNo", h5.get("PayNo").getAsString());
                link.addProperty("PayUrl", baseUrl + "pay/page?transno=" + h5.get("PayNo").getAsString());
                return answer(200, "成功", link);
            case "pay/querytran":
                JsonObject tran = new JsonObject();
                tran.addProperty("TransNo", r.param("transno"));
                tran.addProperty("Paid", false);
                return answer(200, "未支付", tran);
            default:
                return null;
        }
    }

    private JsonObject order(String path, NotesRequest r) {
        JsonObject order = new JsonObject();
        order.addProperty("path", path);
        for (java.util.Map.Entry<String, String> e : r.params.entrySet()) {
            order.addProperty(e.getKey(), e.getValue());
        }
        order.addProperty("PayNo", UUID.randomUUID().toString().replace("-", ""));
        orders.add(order);
        return order;
    }

    private static JsonObject goods(String id, String name, double money) {
        JsonObject g = new JsonObject();
        g.addProperty("goodsId", id);
        g.addProperty("goodsName", name);
        g.addProperty("money", money);
        return g;
    }

    private static JsonObject answer(int code, String msg, com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        if (data != null) {
            o.add("Data", data);
        }
        return o;
    }
}
