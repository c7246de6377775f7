package com.rallara.gameplatform.listener;

public interface FLOnPayListener {
	/**
	 * @param status 1 已支付，0 未支付
	 */
	void OnPayComplete(int status);
}
