package com.quanora.model;

/** The backend's balance check: ret -99 when the balance is short. */
public class BalanceEntity {
	public static class BalanceRespon {
		private Data data;

		public Data getData() { return data; }
	}

	public static class Data {
		private int ret;

		public int getRet() { return ret; }
	}
}
