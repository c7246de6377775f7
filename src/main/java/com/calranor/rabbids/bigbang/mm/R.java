package com.calranor.rabbids.bigbang.mm;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static int app_icon = 2130837504;
	}

	public static final class raw {
		public static int parent = 2130903040;
	}

	public static final class string {
		public static int app_name = 2130968576;
	}
}
