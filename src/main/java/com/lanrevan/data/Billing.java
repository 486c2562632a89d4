package com.lanrevan.data;

import android.content.Context;

public class Billing implements PayOrder {
	private final Context context;
	private final String orderTID;
	private int price;
	private final String productName;
	private int payType;
	private boolean getResult;
	public String desc;

	public Billing(Context context, String orderTID, int price, String productName) {
		this.context = context;
		this.orderTID = orderTID;
		this.price = price;
		this.productName = productName;
	}

	public String getOrderTID() {
		return orderTID;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public boolean isGetResult() {
		return getResult;
	}

	public void setGetResult(boolean getResult) {
		this.getResult = getResult;
	}
}
