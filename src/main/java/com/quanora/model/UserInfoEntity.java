package com.quanora.model;

/** The backend's answer to a reported role. */
public class UserInfoEntity {
	public static class UserInfoRespon {
		private Data data;

		public Data getData() { return data; }
	}

	public static class Data {
		private int flag;
		private int isNew;

		public int getFlag() { return flag; }
		public int getIsNew() { return isNew; }
	}
}
