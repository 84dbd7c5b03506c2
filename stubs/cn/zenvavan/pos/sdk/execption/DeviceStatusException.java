package cn.zenvavan.pos.sdk.execption;

/**
 * Stand-in for the POS device SDK's DeviceStatusException (the SDK's own file is not in the tree).
 * Unchecked: the SDK's open* methods and the Imp constructors declare it, and callers such as
 * PdaScanActivity call them without a handler.
 */
public class DeviceStatusException extends RuntimeException {

	public DeviceStatusException(String message) {
		super(message);
	}
}
