package com.ixleto.yw.base.enm;

public class EnmTransType {
	public final static int Recharge=0;//充值
	public final static int Refund=1;//取消订单
	public final static int Give=2;//赠送
	public final static int ByGiving=3;//赠送购买
	public final static int Buy=4;//自主购买
	public final static int BuyMPay=5;//自主购买
}
