package com.quanora.model;

/** The backend's pay switch for a server: isSwitch 1 pays on the web. */
public class PaySwitchEntity {
	public static class PaySwitchRespon {
		private Data data;

		public Data getData() { return data; }
	}

	public static class Data {
		private int isSwitch;

		public int getIsSwitch() { return isSwitch; }
	}
}
