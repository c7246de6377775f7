// Stand-in for the Adobe AIR runtime's FREObject: an ActionScript value (string, boolean or int)
// passed to and from native functions. A getter of another type throws, as a wrong AS type does.
package com.adobe.fre;

public class FREObject {

	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return (String) as(String.class);
	}

	public boolean getAsBool() {
		return (Boolean) as(Boolean.class);
	}

	public int getAsInt() {
		return (Integer) as(Integer.class);
	}

	private Object as(Class<?> type) {
		// only a string may be null
		if (!type.isInstance(value) && !(value == null && type == String.class)) {
			throw new IllegalStateException("FREObject holds " + value + ", not a " + type.getSimpleName());
		}
		return value;
	}
}
