package com.quanora.model;

/** The backend's answer to a payment from the balance: ret 0 is paid. */
public class PayEntity {
	public static class PayRespon {
		private Data data;

		public Data getData() { return data; }
	}

	public static class Data {
		private int ret;
		private String msg;

		public int getRet() { return ret; }
		public String getMsg() { return msg; }
	}
}
