package pay;

import android.app.Activity;

/**
 * Stand-in for the payment services (Alipay, WeChat Pay), which are not rebuilt here: it takes the
 * booked order and pays nothing, so the order stays unpaid on the server. Only a test marks an
 * order paid, on the server replacement (stub.AppServer.markPaid).
 */
public class Payment {

    public static void pay(Activity activity, String payInfo) {
    }
}
