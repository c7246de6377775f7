// Stand-in for the MM billing SDK's Purchase: init answers, an order is never paid (a failure
// code with a new TradeID) and a query answers not paid. Only tests may subclass it to pay.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {

	private static final int INIT_OK = 100;
	private static final int ORDER_FAILED = 104;
	private static final int QUERY_NOT_PAID = 105;

	private static Purchase instance;

	protected Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i("Purchase", "app " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("TradeID", UUID.randomUUID().toString().replace("-", ""));
		Log.i("Purchase", "order " + paycode + " not paid");
		listener.onBillingFinish(ORDER_FAILED, info);
	}

	public void query(Context context, String paycode, String tradeId, OnPurchaseListener listener) {
		Log.i("Purchase", "query " + paycode + " " + tradeId + " not paid");
		listener.onQueryFinish(QUERY_NOT_PAID, new HashMap<String, String>());
	}
}
